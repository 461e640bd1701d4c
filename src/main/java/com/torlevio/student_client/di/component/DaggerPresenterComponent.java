/*
 * Injects presenters into the homework and practice screens. The Builder needs a
 * DataSourceComponent and falls back to a default PresenterModule. initialize then chains
 * providers in order: the DAO bridge feeds the practice-detail presenter provider, each presenter
 * provider feeds its members injector, and each inject method hands its target to the matching
 * injector. None of the providers cache, so every get() builds a new object.
 */
package com.torlevio.student_client.di.component;

import com.torlevio.student_client.di.module.PresenterModule;
import com.torlevio.student_client.di.module.PresenterModule_ProvideHomeworkPresenterFactory;
import com.torlevio.student_client.di.module.PresenterModule_ProvidePracticeDetailPresenterFactory;
import com.torlevio.student_client.homework.HomeworkActivity;
import com.torlevio.student_client.homework.HomeworkFragment;
import com.torlevio.student_client.homework.HomeworkFragment_MembersInjector;
import com.torlevio.student_client.homework.MineHomeworkFragment;
import com.torlevio.student_client.homework.MineHomeworkFragment_MembersInjector;
import com.torlevio.student_client.homework.SubmitHomeworkActivity;
import com.torlevio.student_client.homework.SubmitHomeworkActivity_MembersInjector;
import com.torlevio.student_client.homework.presenter.HomeworkPresenter;
import com.torlevio.student_client.practice.PracticeDetailActivity;
import com.torlevio.student_client.practice.PracticeDetailActivity_MembersInjector;
import com.torlevio.student_client.practice.dao.ErrorPracticeDao;
import com.torlevio.student_client.practice.presenter.PracticeDetailPresenter;
import com.torlevio.student_client.presenter.SubmitHomeworkPresenter;
import com.torlevio.student_client.presenter.SubmitHomeworkPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPresenterComponent implements PresenterComponent {
  /**
   * Bridges to the upstream DataSourceComponent, so DAOs come from that component rather than from
   * a local module.
   */
  private Provider<ErrorPracticeDao> getErrorPracticeDaoProvider;

  private Provider<PracticeDetailPresenter> providePracticeDetailPresenterProvider;

  private MembersInjector<PracticeDetailActivity> practiceDetailActivityMembersInjector;

  private Provider<HomeworkPresenter> provideHomeworkPresenterProvider;

  private MembersInjector<HomeworkFragment> homeworkFragmentMembersInjector;

  private MembersInjector<MineHomeworkFragment> mineHomeworkFragmentMembersInjector;

  private Provider<SubmitHomeworkPresenter> submitHomeworkPresenterProvider;

  private MembersInjector<SubmitHomeworkActivity> submitHomeworkActivityMembersInjector;

  private DaggerPresenterComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Reads builder.dataSourceComponent once when the component is built; later changes to the
    // builder do not affect it.
    this.getErrorPracticeDaoProvider =
        new Factory<ErrorPracticeDao>() {
          private final DataSourceComponent dataSourceComponent = builder.dataSourceComponent;

          @Override
          public ErrorPracticeDao get() {
            // A null DAO from the upstream component throws NullPointerException with this message
            // instead of reaching the presenter.
            return Preconditions.checkNotNull(
                dataSourceComponent.getErrorPracticeDao(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Must be set after getErrorPracticeDaoProvider because the factory keeps that provider to
    // build each PracticeDetailPresenter with a DAO.
    this.providePracticeDetailPresenterProvider =
        PresenterModule_ProvidePracticeDetailPresenterFactory.create(
            builder.presenterModule, getErrorPracticeDaoProvider);

    this.practiceDetailActivityMembersInjector =
        PracticeDetailActivity_MembersInjector.create(providePracticeDetailPresenterProvider);

    // This provider needs only the module, so HomeworkPresenter has no dependency on the DAO
    // chain.
    this.provideHomeworkPresenterProvider =
        PresenterModule_ProvideHomeworkPresenterFactory.create(builder.presenterModule);

    // HomeworkFragment and MineHomeworkFragment share the same presenter provider, but since it
    // calls the module's new HomeworkPresenter() on each get(), sharing the provider does not mean
    // sharing an instance.
    this.homeworkFragmentMembersInjector =
        HomeworkFragment_MembersInjector.create(provideHomeworkPresenterProvider);

    this.mineHomeworkFragmentMembersInjector =
        MineHomeworkFragment_MembersInjector.create(provideHomeworkPresenterProvider);

    // The no-op members injector means the SubmitHomeworkPresenter factory performs no field
    // injection on the presenter it creates.
    this.submitHomeworkPresenterProvider =
        SubmitHomeworkPresenter_Factory.create(MembersInjectors.<SubmitHomeworkPresenter>noOp());

    this.submitHomeworkActivityMembersInjector =
        SubmitHomeworkActivity_MembersInjector.create(submitHomeworkPresenterProvider);
  }

  @Override
  public void inject(PracticeDetailActivity practiceDetailActivity) {
    practiceDetailActivityMembersInjector.injectMembers(practiceDetailActivity);
  }

  @Override
  public void inject(HomeworkActivity baseHomeWorkActivity) {
    // HomeworkActivity has no injector field; a no-op injector is used, so this call leaves the
    // activity unchanged.
    MembersInjectors.<HomeworkActivity>noOp().injectMembers(baseHomeWorkActivity);
  }

  @Override
  public void inject(HomeworkFragment homeworkFragment) {
    homeworkFragmentMembersInjector.injectMembers(homeworkFragment);
  }

  @Override
  public void inject(MineHomeworkFragment homeworkFragment) {
    mineHomeworkFragmentMembersInjector.injectMembers(homeworkFragment);
  }

  @Override
  public void inject(SubmitHomeworkActivity submitHomeworkActivity) {
    submitHomeworkActivityMembersInjector.injectMembers(submitHomeworkActivity);
  }

  public static final class Builder {
    private PresenterModule presenterModule;

    private DataSourceComponent dataSourceComponent;

    private Builder() {}

    /**
     * Only presenterModule has a default, because it has a no-argument constructor; for example,
     * builder().dataSourceComponent(c).build() succeeds, while builder().build() throws
     * IllegalStateException.
     */
    public PresenterComponent build() {
      if (presenterModule == null) {
        this.presenterModule = new PresenterModule();
      }
      if (dataSourceComponent == null) {
        throw new IllegalStateException(
            DataSourceComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPresenterComponent(this);
    }

    public Builder presenterModule(PresenterModule presenterModule) {
      // A null argument throws at once, so the default in build() applies only when this setter is
      // never called.
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    public Builder dataSourceComponent(DataSourceComponent dataSourceComponent) {
      this.dataSourceComponent = Preconditions.checkNotNull(dataSourceComponent);
      return this;
    }
  }
}
