package app.core;

import com.fensalix.waterapp.app.MainViewModel;
import com.fensalix.waterapp.feature.setting.LoginViewModel;
import com.fensalix.waterapp.feature.setting.account.AccountViewModel;
import com.fensalix.waterapp.feature.setting.account.SignUpViewModel;
import com.fensalix.waterapp.feature.stats.StatisticsViewModel;
import com.fensalix.waterapp.feature.task.edit.TaskDetailViewModel;

import org.koin.core.definition.Kind;

/**
 * Module body that registers thirty bindings with one recipe. Each builds a definition keyed by
 * class, attaches its factory, sets Kind.Factory, copies the module's two flags, queues it and
 * marks it as a view model. A new binding must repeat every step.
 */
public final class ViewModelDefinitions extends LambdaBase implements Function1<Listeners, Unit> {
    /**
     * The shared instance AppModule passes to KoinContext.createModule.
     */
    public static final ViewModelDefinitions INSTANCE = new ViewModelDefinitions();

    public ViewModelDefinitions() {
        super(1);
    }

    @Override
    public java.lang.Object invoke(java.lang.Object receiver) {
        // Unchecked cast: a receiver that is not a Listeners throws ClassCastException before
        // anything is queued.
        Listeners listeners = (Listeners) receiver;
        // One kind for all thirty bindings, so each lookup builds a fresh instance and none is
        // kept as a singleton.
        Kind kind = Kind.Factory;

        // Each factory is a single shared INSTANCE, so the same object serves every lookup of its
        // class.
        SplashViewModelDefinition splashViewModelDefinition = SplashViewModelDefinition.INSTANCE;
        // Lookups find this binding by the class literal given here, not by the factory's name.
        BeanDefinition beanDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SplashViewModel.class));
        beanDefinition.setDefinition(splashViewModelDefinition);
        beanDefinition.setKind(kind);
        Options3 options = beanDefinition.options;
        // Copied by value from the module, so changing enabled or visible after invoke leaves
        // queued definitions unchanged.
        options.isCreatedAtStart = listeners.enabled;
        // enabled always feeds isCreatedAtStart and visible feeds override; keep this pairing the
        // same in every block, or one binding behaves unlike the rest.
        options.override = listeners.visible;
        // Definitions are queued in the order this method lists them.
        listeners.queue.add(beanDefinition);
        // Every block ends with this mark; queueing alone is not the full recipe.
        KoinContext.markAsViewModel(beanDefinition);

        // MainViewModel is imported from another package; unimported classes in this method
        // resolve in app.core.
        MainViewModelDefinition mainViewModelDefinition = MainViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition2 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(MainViewModel.class));
        beanDefinition2.setDefinition(mainViewModelDefinition);
        beanDefinition2.setKind(kind);
        Options3 options2 = beanDefinition2.options;
        options2.isCreatedAtStart = listeners.enabled;
        options2.override = listeners.visible;
        listeners.queue.add(beanDefinition2);
        KoinContext.markAsViewModel(beanDefinition2);

        TodayViewModelDefinition todayViewModelDefinition = TodayViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition3 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(TodayViewModel.class));
        beanDefinition3.setDefinition(todayViewModelDefinition);
        beanDefinition3.setKind(kind);
        Options3 options3 = beanDefinition3.options;
        options3.isCreatedAtStart = listeners.enabled;
        options3.override = listeners.visible;
        listeners.queue.add(beanDefinition3);
        KoinContext.markAsViewModel(beanDefinition3);

        // TaskListViewModel2 and TaskListViewModelImpl below are separate bindings, and asking for
        // one never returns the other.
        TaskListViewModel2Definition taskListViewModel2Definition = TaskListViewModel2Definition.INSTANCE;
        BeanDefinition beanDefinition4 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(TaskListViewModel2.class));
        beanDefinition4.setDefinition(taskListViewModel2Definition);
        beanDefinition4.setKind(kind);
        Options3 options4 = beanDefinition4.options;
        options4.isCreatedAtStart = listeners.enabled;
        options4.override = listeners.visible;
        listeners.queue.add(beanDefinition4);
        KoinContext.markAsViewModel(beanDefinition4);

        TaskListViewModelImplDefinition taskListViewModelImplDefinition = TaskListViewModelImplDefinition.INSTANCE;
        BeanDefinition beanDefinition5 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(TaskListViewModelImpl.class));
        beanDefinition5.setDefinition(taskListViewModelImplDefinition);
        beanDefinition5.setKind(kind);
        Options3 options5 = beanDefinition5.options;
        options5.isCreatedAtStart = listeners.enabled;
        options5.override = listeners.visible;
        listeners.queue.add(beanDefinition5);
        KoinContext.markAsViewModel(beanDefinition5);

        // TaskDetailViewModel is imported from a feature package, unlike the task date, repeat and
        // filter view models after it.
        TaskDetailViewModelDefinition taskDetailViewModelDefinition = TaskDetailViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition6 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(TaskDetailViewModel.class));
        beanDefinition6.setDefinition(taskDetailViewModelDefinition);
        beanDefinition6.setKind(kind);
        Options3 options6 = beanDefinition6.options;
        options6.isCreatedAtStart = listeners.enabled;
        options6.override = listeners.visible;
        listeners.queue.add(beanDefinition6);
        KoinContext.markAsViewModel(beanDefinition6);

        TaskDateViewModelDefinition taskDateViewModelDefinition = TaskDateViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition7 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(TaskDateViewModel.class));
        beanDefinition7.setDefinition(taskDateViewModelDefinition);
        beanDefinition7.setKind(kind);
        Options3 options7 = beanDefinition7.options;
        options7.isCreatedAtStart = listeners.enabled;
        options7.override = listeners.visible;
        listeners.queue.add(beanDefinition7);
        KoinContext.markAsViewModel(beanDefinition7);

        TaskRepeatViewModelDefinition taskRepeatViewModelDefinition = TaskRepeatViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition8 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(TaskRepeatViewModel.class));
        beanDefinition8.setDefinition(taskRepeatViewModelDefinition);
        beanDefinition8.setKind(kind);
        Options3 options8 = beanDefinition8.options;
        options8.isCreatedAtStart = listeners.enabled;
        options8.override = listeners.visible;
        listeners.queue.add(beanDefinition8);
        KoinContext.markAsViewModel(beanDefinition8);

        TaskFilterViewModelDefinition taskFilterViewModelDefinition = TaskFilterViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition9 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(TaskFilterViewModel.class));
        beanDefinition9.setDefinition(taskFilterViewModelDefinition);
        beanDefinition9.setKind(kind);
        Options3 options9 = beanDefinition9.options;
        options9.isCreatedAtStart = listeners.enabled;
        options9.override = listeners.visible;
        listeners.queue.add(beanDefinition9);
        KoinContext.markAsViewModel(beanDefinition9);

        // TagSelectionViewModel is built by ReducerFunction.INSTANCE. The factory name does not
        // follow the pattern used elsewhere, so search by the class literal when changing it.
        ReducerFunction reducerFunction = ReducerFunction.INSTANCE;
        BeanDefinition beanDefinition10 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(TagSelectionViewModel.class));
        beanDefinition10.setDefinition(reducerFunction);
        beanDefinition10.setKind(kind);
        Options3 options10 = beanDefinition10.options;
        options10.isCreatedAtStart = listeners.enabled;
        options10.override = listeners.visible;
        listeners.queue.add(beanDefinition10);
        KoinContext.markAsViewModel(beanDefinition10);

        StatisticsViewModelDefinition statisticsViewModelDefinition = StatisticsViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition11 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(StatisticsViewModel.class));
        beanDefinition11.setDefinition(statisticsViewModelDefinition);
        beanDefinition11.setKind(kind);
        Options3 options11 = beanDefinition11.options;
        options11.isCreatedAtStart = listeners.enabled;
        options11.override = listeners.visible;
        listeners.queue.add(beanDefinition11);
        KoinContext.markAsViewModel(beanDefinition11);

        // SettingsViewModel comes from NewInstanceFactory.INSTANCE.
        NewInstanceFactory newInstanceFactory = NewInstanceFactory.INSTANCE;
        BeanDefinition beanDefinition12 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SettingsViewModel.class));
        beanDefinition12.setDefinition(newInstanceFactory);
        beanDefinition12.setKind(kind);
        Options3 options12 = beanDefinition12.options;
        options12.isCreatedAtStart = listeners.enabled;
        options12.override = listeners.visible;
        listeners.queue.add(beanDefinition12);
        KoinContext.markAsViewModel(beanDefinition12);

        ReminderSettingsViewModelDefinition reminderSettingsViewModelDefinition = ReminderSettingsViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition13 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ReminderSettingsViewModel.class));
        beanDefinition13.setDefinition(reminderSettingsViewModelDefinition);
        beanDefinition13.setKind(kind);
        Options3 options13 = beanDefinition13.options;
        options13.isCreatedAtStart = listeners.enabled;
        options13.override = listeners.visible;
        listeners.queue.add(beanDefinition13);
        KoinContext.markAsViewModel(beanDefinition13);

        // EmptyResult is registered and marked like the view models around it, with
        // FactoryFunction.INSTANCE as its factory.
        FactoryFunction factoryFunction = FactoryFunction.INSTANCE;
        BeanDefinition beanDefinition14 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(EmptyResult.class));
        beanDefinition14.setDefinition(factoryFunction);
        beanDefinition14.setKind(kind);
        Options3 options14 = beanDefinition14.options;
        options14.isCreatedAtStart = listeners.enabled;
        options14.override = listeners.visible;
        listeners.queue.add(beanDefinition14);
        KoinContext.markAsViewModel(beanDefinition14);

        // TaskGroupViewModel comes from LongArrayMapper.INSTANCE.
        LongArrayMapper longArrayMapper = LongArrayMapper.INSTANCE;
        BeanDefinition beanDefinition15 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(TaskGroupViewModel.class));
        beanDefinition15.setDefinition(longArrayMapper);
        beanDefinition15.setKind(kind);
        Options3 options15 = beanDefinition15.options;
        options15.isCreatedAtStart = listeners.enabled;
        options15.override = listeners.visible;
        listeners.queue.add(beanDefinition15);
        KoinContext.markAsViewModel(beanDefinition15);

        ThemeViewModelDefinition themeViewModelDefinition = ThemeViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition16 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ThemeViewModel.class));
        beanDefinition16.setDefinition(themeViewModelDefinition);
        beanDefinition16.setKind(kind);
        Options3 options16 = beanDefinition16.options;
        options16.isCreatedAtStart = listeners.enabled;
        options16.override = listeners.visible;
        listeners.queue.add(beanDefinition16);
        KoinContext.markAsViewModel(beanDefinition16);

        SyncViewModelDefinition syncViewModelDefinition = SyncViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition17 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SyncViewModel.class));
        beanDefinition17.setDefinition(syncViewModelDefinition);
        beanDefinition17.setKind(kind);
        Options3 options17 = beanDefinition17.options;
        options17.isCreatedAtStart = listeners.enabled;
        options17.override = listeners.visible;
        listeners.queue.add(beanDefinition17);
        KoinContext.markAsViewModel(beanDefinition17);

        // SignUpViewModel, LoginViewModel and AccountViewModel are imported from feature packages;
        // AccountInfoViewModel resolves in app.core.
        SignUpViewModelDefinition signUpViewModelDefinition = SignUpViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition18 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SignUpViewModel.class));
        beanDefinition18.setDefinition(signUpViewModelDefinition);
        beanDefinition18.setKind(kind);
        Options3 options18 = beanDefinition18.options;
        options18.isCreatedAtStart = listeners.enabled;
        options18.override = listeners.visible;
        listeners.queue.add(beanDefinition18);
        KoinContext.markAsViewModel(beanDefinition18);

        LoginViewModelDefinition loginViewModelDefinition = LoginViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition19 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(LoginViewModel.class));
        beanDefinition19.setDefinition(loginViewModelDefinition);
        beanDefinition19.setKind(kind);
        Options3 options19 = beanDefinition19.options;
        options19.isCreatedAtStart = listeners.enabled;
        options19.override = listeners.visible;
        listeners.queue.add(beanDefinition19);
        KoinContext.markAsViewModel(beanDefinition19);

        // ProfileViewModel comes from EmptyStateFactory.INSTANCE.
        EmptyStateFactory emptyStateFactory = EmptyStateFactory.INSTANCE;
        BeanDefinition beanDefinition20 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ProfileViewModel.class));
        beanDefinition20.setDefinition(emptyStateFactory);
        beanDefinition20.setKind(kind);
        Options3 options20 = beanDefinition20.options;
        options20.isCreatedAtStart = listeners.enabled;
        options20.override = listeners.visible;
        listeners.queue.add(beanDefinition20);
        KoinContext.markAsViewModel(beanDefinition20);

        AccountViewModelDefinition accountViewModelDefinition = AccountViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition21 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AccountViewModel.class));
        beanDefinition21.setDefinition(accountViewModelDefinition);
        beanDefinition21.setKind(kind);
        Options3 options21 = beanDefinition21.options;
        options21.isCreatedAtStart = listeners.enabled;
        options21.override = listeners.visible;
        listeners.queue.add(beanDefinition21);
        KoinContext.markAsViewModel(beanDefinition21);

        AccountInfoViewModelDefinition accountInfoViewModelDefinition = AccountInfoViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition22 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AccountInfoViewModel.class));
        beanDefinition22.setDefinition(accountInfoViewModelDefinition);
        beanDefinition22.setKind(kind);
        Options3 options22 = beanDefinition22.options;
        options22.isCreatedAtStart = listeners.enabled;
        options22.override = listeners.visible;
        listeners.queue.add(beanDefinition22);
        KoinContext.markAsViewModel(beanDefinition22);

        // StateHolder2 gets the same kind, flags and view model mark as every other binding.
        StateHolder2Definition stateHolder2Definition = StateHolder2Definition.INSTANCE;
        BeanDefinition beanDefinition23 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(StateHolder2.class));
        beanDefinition23.setDefinition(stateHolder2Definition);
        beanDefinition23.setKind(kind);
        Options3 options23 = beanDefinition23.options;
        options23.isCreatedAtStart = listeners.enabled;
        options23.override = listeners.visible;
        listeners.queue.add(beanDefinition23);
        KoinContext.markAsViewModel(beanDefinition23);

        // ChangePasswordViewModel comes from BiFunctionAdapter.INSTANCE.
        BiFunctionAdapter biFunctionAdapter = BiFunctionAdapter.INSTANCE;
        BeanDefinition beanDefinition24 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ChangePasswordViewModel.class));
        beanDefinition24.setDefinition(biFunctionAdapter);
        beanDefinition24.setKind(kind);
        Options3 options24 = beanDefinition24.options;
        options24.isCreatedAtStart = listeners.enabled;
        options24.override = listeners.visible;
        listeners.queue.add(beanDefinition24);
        KoinContext.markAsViewModel(beanDefinition24);

        WidgetViewModelDefinition widgetViewModelDefinition = WidgetViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition25 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(WidgetViewModel.class));
        beanDefinition25.setDefinition(widgetViewModelDefinition);
        beanDefinition25.setKind(kind);
        Options3 options25 = beanDefinition25.options;
        options25.isCreatedAtStart = listeners.enabled;
        options25.override = listeners.visible;
        listeners.queue.add(beanDefinition25);
        KoinContext.markAsViewModel(beanDefinition25);

        // PremiumPlanViewModel and PremiumViewModel below are distinct classes with distinct
        // factories.
        PremiumPlanViewModelDefinition premiumPlanViewModelDefinition = PremiumPlanViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition26 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PremiumPlanViewModel.class));
        beanDefinition26.setDefinition(premiumPlanViewModelDefinition);
        beanDefinition26.setKind(kind);
        Options3 options26 = beanDefinition26.options;
        options26.isCreatedAtStart = listeners.enabled;
        options26.override = listeners.visible;
        listeners.queue.add(beanDefinition26);
        KoinContext.markAsViewModel(beanDefinition26);

        FeedbackViewModelDefinition feedbackViewModelDefinition = FeedbackViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition27 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(FeedbackViewModel.class));
        beanDefinition27.setDefinition(feedbackViewModelDefinition);
        beanDefinition27.setKind(kind);
        Options3 options27 = beanDefinition27.options;
        options27.isCreatedAtStart = listeners.enabled;
        options27.override = listeners.visible;
        listeners.queue.add(beanDefinition27);
        KoinContext.markAsViewModel(beanDefinition27);

        PremiumViewModelDefinition premiumViewModelDefinition = PremiumViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition28 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PremiumViewModel.class));
        beanDefinition28.setDefinition(premiumViewModelDefinition);
        beanDefinition28.setKind(kind);
        Options3 options28 = beanDefinition28.options;
        options28.isCreatedAtStart = listeners.enabled;
        options28.override = listeners.visible;
        listeners.queue.add(beanDefinition28);
        KoinContext.markAsViewModel(beanDefinition28);

        // NewTaskViewModel is separate from TaskDetailViewModel; as factories, each request gets
        // its own instance.
        NewTaskViewModelDefinition newTaskViewModelDefinition = NewTaskViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition29 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(NewTaskViewModel.class));
        beanDefinition29.setDefinition(newTaskViewModelDefinition);
        beanDefinition29.setKind(kind);
        Options3 options29 = beanDefinition29.options;
        options29.isCreatedAtStart = listeners.enabled;
        options29.override = listeners.visible;
        listeners.queue.add(beanDefinition29);
        KoinContext.markAsViewModel(beanDefinition29);

        PurchaseViewModelDefinition purchaseViewModelDefinition = PurchaseViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition30 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PurchaseViewModel.class));
        beanDefinition30.setDefinition(purchaseViewModelDefinition);
        beanDefinition30.setKind(kind);
        Options3 options30 = beanDefinition30.options;
        options30.isCreatedAtStart = listeners.enabled;
        options30.override = listeners.visible;
        listeners.queue.add(beanDefinition30);
        KoinContext.markAsViewModel(beanDefinition30);

        // Reached only after all thirty blocks ran; an exception in any block leaves the earlier
        // definitions already queued.
        return Unit.INSTANCE;
    }
}
