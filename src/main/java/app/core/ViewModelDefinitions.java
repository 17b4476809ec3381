/*
 * Registers the app's view model builders in a Koin module. AppModule hands INSTANCE to
 * ModuleKt.module, which calls invoke with the new Module as its receiver. Each block creates one
 * BeanDefinition keyed by a class, attaches a singleton builder object, sets the Factory kind and
 * copies the module's start and override flags. It then appends the definition to the module's
 * list and flags it as a view model. Apart from the Module and the kind local, the blocks share no
 * state.
 */
package app.core;

import com.fensalix.waterapp.app.MainViewModel;
import com.fensalix.waterapp.feature.setting.LoginViewModel;
import com.fensalix.waterapp.feature.setting.account.AccountViewModel;
import com.fensalix.waterapp.feature.setting.account.SignUpViewModel;
import com.fensalix.waterapp.feature.stats.StatisticsViewModel;
import com.fensalix.waterapp.feature.task.edit.TaskDetailViewModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.module.Module;
import org.koin.androidx.viewmodel.dsl.ModuleExtKt;

/**
 * Extends Kotlin's Lambda and implements Function1 so Koin's module builder can call it as a
 * one-argument block that takes the Module.
 */
public final class ViewModelDefinitions extends Lambda implements Function1 {
    /**
     * The shared instance AppModule passes to ModuleKt.module.
     */
    public static final ViewModelDefinitions INSTANCE = new ViewModelDefinitions();

    public ViewModelDefinitions() {
        // Lambda(1) records an arity of one, matching Function1's single Module parameter.
        super(1);
    }

    /**
     * Builds and appends all 30 definitions in one pass. Calling it again on the same Module would
     * append every definition a second time.
     */
    @Override
    public java.lang.Object invoke(java.lang.Object receiver) {
        // Unchecked cast: a receiver that is not a Module throws ClassCastException before
        // anything is queued.
        Module listeners = (Module) receiver;
        // One Kind.Factory is shared by every binding, so Koin runs the builder on each resolve
        // instead of keeping a single instance; nothing registered here is a singleton.
        Kind kind = Kind.Factory;

        // The builder is its class's INSTANCE singleton, so every SplashViewModel resolve goes
        // through the same definition object.
        SplashViewModelDefinition splashViewModelDefinition = SplashViewModelDefinition.INSTANCE;
        // With a null qualifier and a null scope name, the binding is keyed only by the KClass
        // that getOrCreateKotlinClass returns and is not tied to a named scope.
        BeanDefinition beanDefinition = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SplashViewModel.class));
        // This is the function Koin calls with its scope and parameters to build each
        // SplashViewModel.
        beanDefinition.setDefinition(splashViewModelDefinition);
        beanDefinition.setKind(kind);
        // getOptions returns the object the definition keeps, so the setters below change this
        // definition's options in place.
        Options options = beanDefinition.getOptions();
        // Copied by value from the module, so changing its flags after invoke leaves queued
        // definitions unchanged.
        options.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        // The module's isCreatedAtStart and override feed the same options; keep this pairing the
        // same in every block, or one binding behaves unlike the rest.
        options.setOverride(listeners.getOverride$koin_core());
        // Appended only after the builder, kind and options are set; the list keeps this same
        // object, and the blocks' order becomes the list's order.
        listeners.getDefinitions$koin_core().add(beanDefinition);
        // This runs after add yet still takes effect, because the list holds a reference to this
        // BeanDefinition, not a copy.
        ModuleExtKt.setIsViewModel(beanDefinition);

        // MainViewModel, LoginViewModel, AccountViewModel, SignUpViewModel, StatisticsViewModel
        // and TaskDetailViewModel come from imports; every other class named in these blocks
        // resolves from app.core.
        MainViewModelDefinition mainViewModelDefinition = MainViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition2 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(MainViewModel.class));
        beanDefinition2.setDefinition(mainViewModelDefinition);
        beanDefinition2.setKind(kind);
        Options options2 = beanDefinition2.getOptions();
        // For the module AppModule builds, both getters return false, so no view model here is
        // built when Koin starts and none may replace an earlier binding for its class.
        options2.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options2.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition2);
        ModuleExtKt.setIsViewModel(beanDefinition2);

        // The class given to getOrCreateKotlinClass and the INSTANCE given to setDefinition must
        // change together: Koin finds the binding by the first and builds the object with the
        // second.
        TodayViewModelDefinition todayViewModelDefinition = TodayViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition3 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(TodayViewModel.class));
        beanDefinition3.setDefinition(todayViewModelDefinition);
        beanDefinition3.setKind(kind);
        Options options3 = beanDefinition3.getOptions();
        options3.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options3.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition3);
        ModuleExtKt.setIsViewModel(beanDefinition3);

        // GameViewModel and TaskListViewModelImpl below are separate bindings, and asking for
        // one never returns the other.
        GameViewModelDefinition gameViewModelDefinition = GameViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition4 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(GameViewModel.class));
        beanDefinition4.setDefinition(gameViewModelDefinition);
        beanDefinition4.setKind(kind);
        Options options4 = beanDefinition4.getOptions();
        options4.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options4.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition4);
        ModuleExtKt.setIsViewModel(beanDefinition4);

        // Registered under its concrete class only; nothing here adds a secondary type, so a
        // lookup by an interface it may implement does not reach this binding.
        TaskListViewModelImplDefinition taskListViewModelImplDefinition = TaskListViewModelImplDefinition.INSTANCE;
        BeanDefinition beanDefinition5 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(TaskListViewModelImpl.class));
        beanDefinition5.setDefinition(taskListViewModelImplDefinition);
        beanDefinition5.setKind(kind);
        Options options5 = beanDefinition5.getOptions();
        options5.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options5.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition5);
        ModuleExtKt.setIsViewModel(beanDefinition5);

        // No block reads another block's locals, so a block can be moved or removed without
        // touching the rest; only the order of the module's list changes.
        TaskDetailViewModelDefinition taskDetailViewModelDefinition = TaskDetailViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition6 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(TaskDetailViewModel.class));
        beanDefinition6.setDefinition(taskDetailViewModelDefinition);
        beanDefinition6.setKind(kind);
        Options options6 = beanDefinition6.getOptions();
        options6.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options6.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition6);
        ModuleExtKt.setIsViewModel(beanDefinition6);

        // Adding a view model means copying a whole block in this order: constructor with the
        // class, builder, kind, both options, add, then setIsViewModel. Leaving out the last call
        // registers a plain factory without the view model flag.
        TaskDateViewModelDefinition taskDateViewModelDefinition = TaskDateViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition7 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(TaskDateViewModel.class));
        beanDefinition7.setDefinition(taskDateViewModelDefinition);
        beanDefinition7.setKind(kind);
        Options options7 = beanDefinition7.getOptions();
        options7.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options7.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition7);
        ModuleExtKt.setIsViewModel(beanDefinition7);

        // Each block makes a new BeanDefinition. Reusing one object across blocks would let later
        // setters rewrite bindings already in the list, since the list holds references.
        TaskRepeatViewModelDefinition taskRepeatViewModelDefinition = TaskRepeatViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition8 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(TaskRepeatViewModel.class));
        beanDefinition8.setDefinition(taskRepeatViewModelDefinition);
        beanDefinition8.setKind(kind);
        Options options8 = beanDefinition8.getOptions();
        options8.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options8.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition8);
        ModuleExtKt.setIsViewModel(beanDefinition8);

        TaskFilterViewModelDefinition taskFilterViewModelDefinition = TaskFilterViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition9 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(TaskFilterViewModel.class));
        beanDefinition9.setDefinition(taskFilterViewModelDefinition);
        beanDefinition9.setKind(kind);
        Options options9 = beanDefinition9.getOptions();
        options9.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options9.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition9);
        ModuleExtKt.setIsViewModel(beanDefinition9);

        // TagSelectionViewModel is built by ReducerFunction.INSTANCE; the lookup key comes from
        // the class argument, whatever the builder object is called.
        ReducerFunction reducerFunction = ReducerFunction.INSTANCE;
        BeanDefinition beanDefinition10 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(TagSelectionViewModel.class));
        beanDefinition10.setDefinition(reducerFunction);
        beanDefinition10.setKind(kind);
        Options options10 = beanDefinition10.getOptions();
        options10.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options10.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition10);
        ModuleExtKt.setIsViewModel(beanDefinition10);

        StatisticsViewModelDefinition statisticsViewModelDefinition = StatisticsViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition11 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(StatisticsViewModel.class));
        beanDefinition11.setDefinition(statisticsViewModelDefinition);
        beanDefinition11.setKind(kind);
        Options options11 = beanDefinition11.getOptions();
        options11.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options11.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition11);
        ModuleExtKt.setIsViewModel(beanDefinition11);

        // SettingsViewModel is keyed by its class and built by NewInstanceFactory.INSTANCE; it and
        // SettingViewModel further down are two distinct keys.
        NewInstanceFactory newInstanceFactory = NewInstanceFactory.INSTANCE;
        BeanDefinition beanDefinition12 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SettingsViewModel.class));
        beanDefinition12.setDefinition(newInstanceFactory);
        beanDefinition12.setKind(kind);
        Options options12 = beanDefinition12.getOptions();
        options12.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options12.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition12);
        ModuleExtKt.setIsViewModel(beanDefinition12);

        ReminderSettingsViewModelDefinition reminderSettingsViewModelDefinition = ReminderSettingsViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition13 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ReminderSettingsViewModel.class));
        beanDefinition13.setDefinition(reminderSettingsViewModelDefinition);
        beanDefinition13.setKind(kind);
        Options options13 = beanDefinition13.getOptions();
        options13.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options13.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition13);
        ModuleExtKt.setIsViewModel(beanDefinition13);

        // EmptyResult gets the same treatment as the rest, Factory kind and view model flag
        // included, with FactoryFunction.INSTANCE as its builder.
        FactoryFunction factoryFunction = FactoryFunction.INSTANCE;
        BeanDefinition beanDefinition14 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(EmptyResult.class));
        beanDefinition14.setDefinition(factoryFunction);
        beanDefinition14.setKind(kind);
        Options options14 = beanDefinition14.getOptions();
        options14.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options14.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition14);
        ModuleExtKt.setIsViewModel(beanDefinition14);

        // TaskGroupViewModel takes LongArrayMapper.INSTANCE as its builder; only the class
        // argument decides the key.
        LongArrayMapper longArrayMapper = LongArrayMapper.INSTANCE;
        BeanDefinition beanDefinition15 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(TaskGroupViewModel.class));
        beanDefinition15.setDefinition(longArrayMapper);
        beanDefinition15.setKind(kind);
        Options options15 = beanDefinition15.getOptions();
        options15.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options15.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition15);
        ModuleExtKt.setIsViewModel(beanDefinition15);

        ThemeViewModelDefinition themeViewModelDefinition = ThemeViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition16 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ThemeViewModel.class));
        beanDefinition16.setDefinition(themeViewModelDefinition);
        beanDefinition16.setKind(kind);
        Options options16 = beanDefinition16.getOptions();
        options16.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options16.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition16);
        ModuleExtKt.setIsViewModel(beanDefinition16);

        // This is SettingViewModel, not SettingsViewModel; with null qualifiers the two bindings
        // stay apart only because their classes differ.
        SettingViewModelDefinition settingViewModelDefinition = SettingViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition17 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SettingViewModel.class));
        beanDefinition17.setDefinition(settingViewModelDefinition);
        beanDefinition17.setKind(kind);
        Options options17 = beanDefinition17.getOptions();
        options17.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options17.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition17);
        ModuleExtKt.setIsViewModel(beanDefinition17);

        SignUpViewModelDefinition signUpViewModelDefinition = SignUpViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition18 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SignUpViewModel.class));
        beanDefinition18.setDefinition(signUpViewModelDefinition);
        beanDefinition18.setKind(kind);
        Options options18 = beanDefinition18.getOptions();
        options18.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options18.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition18);
        ModuleExtKt.setIsViewModel(beanDefinition18);

        LoginViewModelDefinition loginViewModelDefinition = LoginViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition19 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(LoginViewModel.class));
        beanDefinition19.setDefinition(loginViewModelDefinition);
        beanDefinition19.setKind(kind);
        Options options19 = beanDefinition19.getOptions();
        options19.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options19.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition19);
        ModuleExtKt.setIsViewModel(beanDefinition19);

        // ProfileViewModel is built by EmptyStateFactory.INSTANCE, keyed by its class like the
        // others.
        EmptyStateFactory emptyStateFactory = EmptyStateFactory.INSTANCE;
        BeanDefinition beanDefinition20 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ProfileViewModel.class));
        beanDefinition20.setDefinition(emptyStateFactory);
        beanDefinition20.setKind(kind);
        Options options20 = beanDefinition20.getOptions();
        options20.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options20.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition20);
        ModuleExtKt.setIsViewModel(beanDefinition20);

        AccountViewModelDefinition accountViewModelDefinition = AccountViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition21 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AccountViewModel.class));
        beanDefinition21.setDefinition(accountViewModelDefinition);
        beanDefinition21.setKind(kind);
        Options options21 = beanDefinition21.getOptions();
        options21.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options21.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition21);
        ModuleExtKt.setIsViewModel(beanDefinition21);

        // AccountInfoViewModel and AccountViewModel above have separate keys, so a request for one
        // is never answered by the other's builder.
        AccountInfoViewModelDefinition accountInfoViewModelDefinition = AccountInfoViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition22 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AccountInfoViewModel.class));
        beanDefinition22.setDefinition(accountInfoViewModelDefinition);
        beanDefinition22.setKind(kind);
        Options options22 = beanDefinition22.getOptions();
        options22.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options22.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition22);
        ModuleExtKt.setIsViewModel(beanDefinition22);

        // StateHolder2 gets the view model flag just as the classes named as view models do.
        StateHolder2Definition stateHolder2Definition = StateHolder2Definition.INSTANCE;
        BeanDefinition beanDefinition23 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(StateHolder2.class));
        beanDefinition23.setDefinition(stateHolder2Definition);
        beanDefinition23.setKind(kind);
        Options options23 = beanDefinition23.getOptions();
        options23.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options23.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition23);
        ModuleExtKt.setIsViewModel(beanDefinition23);

        // ChangePasswordViewModel is built by BiFunctionAdapter.INSTANCE.
        BiFunctionAdapter biFunctionAdapter = BiFunctionAdapter.INSTANCE;
        BeanDefinition beanDefinition24 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(ChangePasswordViewModel.class));
        beanDefinition24.setDefinition(biFunctionAdapter);
        beanDefinition24.setKind(kind);
        Options options24 = beanDefinition24.getOptions();
        options24.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options24.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition24);
        ModuleExtKt.setIsViewModel(beanDefinition24);

        WidgetViewModelDefinition widgetViewModelDefinition = WidgetViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition25 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(WidgetViewModel.class));
        beanDefinition25.setDefinition(widgetViewModelDefinition);
        beanDefinition25.setKind(kind);
        Options options25 = beanDefinition25.getOptions();
        options25.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options25.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition25);
        ModuleExtKt.setIsViewModel(beanDefinition25);

        // PremiumPlanViewModel and the PremiumViewModel registered below are separate bindings
        // with separate builders.
        PremiumPlanViewModelDefinition premiumPlanViewModelDefinition = PremiumPlanViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition26 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PremiumPlanViewModel.class));
        beanDefinition26.setDefinition(premiumPlanViewModelDefinition);
        beanDefinition26.setKind(kind);
        Options options26 = beanDefinition26.getOptions();
        options26.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options26.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition26);
        ModuleExtKt.setIsViewModel(beanDefinition26);

        FeedbackViewModelDefinition feedbackViewModelDefinition = FeedbackViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition27 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(FeedbackViewModel.class));
        beanDefinition27.setDefinition(feedbackViewModelDefinition);
        beanDefinition27.setKind(kind);
        Options options27 = beanDefinition27.getOptions();
        options27.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options27.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition27);
        ModuleExtKt.setIsViewModel(beanDefinition27);

        PremiumViewModelDefinition premiumViewModelDefinition = PremiumViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition28 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PremiumViewModel.class));
        beanDefinition28.setDefinition(premiumViewModelDefinition);
        beanDefinition28.setKind(kind);
        Options options28 = beanDefinition28.getOptions();
        options28.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options28.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition28);
        ModuleExtKt.setIsViewModel(beanDefinition28);

        NewTaskViewModelDefinition newTaskViewModelDefinition = NewTaskViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition29 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(NewTaskViewModel.class));
        beanDefinition29.setDefinition(newTaskViewModelDefinition);
        beanDefinition29.setKind(kind);
        Options options29 = beanDefinition29.getOptions();
        options29.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options29.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition29);
        ModuleExtKt.setIsViewModel(beanDefinition29);

        // This is the last of the 30 blocks; afterwards the module's list holds them in block
        // order, from SplashViewModel to PurchaseViewModel.
        PurchaseViewModelDefinition purchaseViewModelDefinition = PurchaseViewModelDefinition.INSTANCE;
        BeanDefinition beanDefinition30 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PurchaseViewModel.class));
        beanDefinition30.setDefinition(purchaseViewModelDefinition);
        beanDefinition30.setKind(kind);
        Options options30 = beanDefinition30.getOptions();
        options30.setCreatedAtStart(listeners.isCreatedAtStart$koin_core());
        options30.setOverride(listeners.getOverride$koin_core());
        listeners.getDefinitions$koin_core().add(beanDefinition30);
        ModuleExtKt.setIsViewModel(beanDefinition30);

        // Unit.INSTANCE stands in for Kotlin's no-value result; ModuleKt.module keeps the Module
        // it built, not this return value.
        return Unit.INSTANCE;
    }
}
