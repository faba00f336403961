/*
 * Creates DepartmentMemberPresenter for Dagger by calling its constructor with the ApiClientHolder
 * from the provider and then applying the members injector. create is a static shortcut that wraps
 * both dependencies in a new factory.
 */
package unnamed;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Factory of {@link DepartmentMemberPresenter}.
 */
public final class DepartmentMemberPresenterFactory implements Factory<DepartmentMemberPresenter> {
    private final MembersInjector<DepartmentMemberPresenter> membersInjector;

    private final Provider<ApiClientHolder> dataManagerProvider;

    public DepartmentMemberPresenterFactory(MembersInjector<DepartmentMemberPresenter> membersInjector, Provider<ApiClientHolder> dataManagerProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public DepartmentMemberPresenter get() {
        // The presenter's loadDisposable starts null, so its first load has no earlier request to
        // cancel.
        DepartmentMemberPresenter instance = new DepartmentMemberPresenter(dataManagerProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<DepartmentMemberPresenter> create(MembersInjector<DepartmentMemberPresenter> membersInjector, Provider<ApiClientHolder> dataManagerProvider) {
        return new DepartmentMemberPresenterFactory(membersInjector, dataManagerProvider);
    }
}
