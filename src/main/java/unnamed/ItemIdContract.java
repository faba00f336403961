/*
 * MVP contract whose presenter refreshes items and whose view supplies a long item id and accepts
 * int status and type values.
 */
package unnamed;

public interface ItemIdContract {

    interface Presenter extends BaseContract.MvpPresenterOps<View2> {
        void refreshItems();
    }

    interface View2 extends BaseContract.MvpViewOps {
        long getItemId();
        void setItemStatus(int itemStatus);
        void setItemType(int itemType);
    }
}
