/*
 * Immutable holder of two layout ids, built through the nested Builder, where each id can be set
 * in any order before build.
 */
package unnamed;

/**
 * Layouts of a GroupedSection: one for its header row and one for its item rows.
 */
public class GroupedSectionParams {

    final int itemLayout;
    final int headerLayout;

    private GroupedSectionParams(Builder builder) {
        this.itemLayout = builder.itemLayout;
        this.headerLayout = builder.headerLayout;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * A layout that is never set stays 0, the default for int fields.
         */
        private int itemLayout;
        private int headerLayout;

        public Builder itemLayout(int itemLayout) {
            this.itemLayout = itemLayout;
            return this;
        }

        public Builder headerLayout(int headerLayout) {
            this.headerLayout = headerLayout;
            return this;
        }

        public GroupedSectionParams build() {
            // The values are copied when the params are built, so later Builder changes do not
            // affect them.
            return new GroupedSectionParams(this);
        }
    }
}
