/*
 * Composable bodies for several authentication and settings screens, one per variant, in a single
 * class that holds four untyped values and picks a branch in invoke. Variant 0 fades a Box-style
 * layout node in or out by animating a float between 0 and 1, based on whether a transition's
 * states equal the value in third. Variants 1 to 3 lay out the login, welcome and register
 * screens, and the default branch lays out an offline-mode switch row. Each of these runs inside a
 * constraint scope whose references and constraint blocks are remembered through the composer.
 * Every branch returns Unit, and remembered slots must be read in the same order on every pass.
 */
package unnamed;

import com.ralbelix.translator.R;

/**
 * A function of arity 2 that takes a Composer and an int of changed flags. The type and meaning of
 * first to fourth depend on variant, and each branch casts them itself, so a value of the wrong
 * type fails with a ClassCastException only when invoke runs.
 */
public final class AuthScreenLambda extends LambdaBase implements SuspendFunction2 {
    /**
     * Selects the branch: 0 for the animated fade, 1 for login, 2 for welcome, 3 for register, and
     * any other value for the offline-mode row.
     */
    public final int variant;
    /**
     * Variant 0: the Transition. Other variants: a MutableValue that each rebuilding pass sets to
     * Unit.
     */
    public final Object first;
    /**
     * Variant 0: the AnimationSpec for the fade. Other variants: the ConstraintScope that holds
     * the references and the helper hash.
     */
    public final Object second;
    /**
     * Variant 0: the state value that counts as visible, which is also passed to the content.
     * Other variants: a ViewModel callback, registered as a side effect when the helpers hash
     * changes.
     */
    public final Object third;
    /**
     * Variant 0: the ContentLambda drawn inside the node. Other variants: the screen's view model
     * (login, welcome, register or settings).
     */
    public final Object fourth;

    public AuthScreenLambda(Object firstValue, Object secondValue, Object thirdValue, Object fourthValue, int kind) {
        variant = kind;
        first = firstValue;
        second = secondValue;
        third = thirdValue;
        fourth = fourthValue;
        // Passes arity 2 to LambdaBase, matching the two parameters of invoke.
        super(2);
    }

    /**
     * Unpacks the fields into locals, then runs the branch for variant; arg is the Composer and
     * changedArg is the changed bitmask.
     */
    @Override
    public final Object invoke(Object arg, Object changedArg) {
        int kind = variant;
        Object third = this.third;
        Object fourth = this.fourth;
        // Sentinel that rememberedValue returns for a slot never written; each remember step
        // compares against it to decide whether to compute and store a value.
        EmptyMarker empty = ComposerEmpty.marker;
        Object first = this.first;
        Object second = this.second;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) arg;
                    int changed = ((Number) changedArg).intValue();
                    // Boxed 0, used as the changed argument when the content is invoked.
                    Integer zero = 0;
                    // Passes changed & 1, and whether the low two bits differ from 2. For changed
                    // = 6, 6 & 3 = 2, so the second flag is false and the composer may skip to the
                    // group end. For changed = 1 the flag is true and the body runs.
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        Transition transition = (Transition) first;
                        AnimationSpec spec = (AnimationSpec) second;
                        // While seeking, the current state is read directly on every pass;
                        // otherwise it is remembered per transition.
                        boolean seeking = transition.isSeeking();
                        TransitionState transitionState = transition.transitionState;
                        Object currentState;
                        if (!seeking) {
                            // The two branches use different group keys so the slot table never
                            // mixes one branch's remembered value with the other's when seeking
                            // toggles; each start is balanced by end(false).
                            composer.startReplaceGroup(1666573488);
                            boolean transitionChanged = composer.changed(transition);
                            currentState = composer.rememberedValue();
                            // Recomputes only when the transition object has changed or the slot
                            // is new, so a later change of the current state leaves this
                            // remembered value as it was until the transition itself changes.
                            if (transitionChanged || currentState == empty) {
                                // Reads the current state without the snapshot's read observer
                                Snapshot snapshot = Snapshots.current();
                                Applier readObserver = snapshot != null ? snapshot.readObserver() : null;
                                Snapshot previous = Snapshots.enterWithoutObserver(snapshot);
                                try {
                                    currentState = transitionState.getCurrentState();
                                } finally {
                                    // The finally restores the previous snapshot and observer even
                                    // if the read throws, so the unobserved context does not carry
                                    // into the rest of composition.
                                    Snapshots.restore(snapshot, previous, readObserver);
                                }
                                composer.updateRememberedValue(currentState);
                            }
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(1666827533);
                            composer.end(false);
                            // While seeking, the state is read with normal observation, so this
                            // scope follows its changes.
                            currentState = transitionState.getCurrentState();
                        }
                        composer.startReplaceGroup(1378811975);
                        // Opacity rule: 1 when the state equals third, else 0. With third = A,
                        // current state A and target B, the fade runs from 1 to 0; with current B
                        // and target A, it runs from 0 to 1.
                        boolean isCurrent = Equality.areEqual(currentState, third);
                        float zeroAlpha = 0.0F;
                        float initialAlpha = isCurrent ? 1.0F : 0.0F;
                        composer.end(false);
                        Float initialValue = initialAlpha;
                        boolean changedForTarget = composer.changed(transition);
                        Object targetHolder = composer.rememberedValue();
                        if (changedForTarget || targetHolder == empty) {
                            // The target state is wrapped in a derived state, built from
                            // TransitionStateLambda variant 0 and remembered per transition.
                            targetHolder = StateFactory.derivedStateOf(new TransitionStateLambda(transition, 0));
                            composer.updateRememberedValue(targetHolder);
                        }
                        Object targetState = ((ReadableState) targetHolder).getValue();
                        composer.startReplaceGroup(1378811975);
                        // The same equality rule applied to the target state gives the end value
                        // of the fade.
                        float targetAlpha = Equality.areEqual(targetState, third) ? 1.0F : zeroAlpha;
                        composer.end(false);
                        Float targetValue = targetAlpha;
                        boolean changedForSegment = composer.changed(transition);
                        Object segmentHolder = composer.rememberedValue();
                        if (changedForSegment || segmentHolder == empty) {
                            // Remembered like the target holder and keyed on the transition, which
                            // keeps the slot order fixed from pass to pass.
                            segmentHolder = StateFactory.derivedStateOf(new TransitionStateLambda(transition, 1));
                            composer.updateRememberedValue(segmentHolder);
                        }
                        TransitionSegment segment = (TransitionSegment) ((ReadableState) segmentHolder).getValue();
                        composer.startReplaceGroup(955869654);
                        composer.end(false);
                        // Builds the float animation from initialValue to targetValue with spec,
                        // using the float converter. The animation object is the key for the layer
                        // block remembered next.
                        TransitionAnimation animation = TransitionAnimations.create(transition, initialValue, targetValue, spec, Converters.floatConverter, composer, 0);
                        boolean animationChanged = composer.changed(animation);
                        Object layerHolder = composer.rememberedValue();
                        if (animationChanged || layerHolder == empty) {
                            // The layer block is rebuilt only when the animation object changes,
                            // so recompositions with the same animation reuse the same block.
                            layerHolder = new LayerLambda(14, animation);
                            composer.updateRememberedValue(layerHolder);
                        }
                        Applier layerBlock = (Applier) layerHolder;
                        // Wraps the empty modifier with the remembered layer block; the result is
                        // materialized against the composer below.
                        Modifier modifier = GraphicsLayers.graphicsLayer(EmptyModifier.INSTANCE, layerBlock);
                        ContentLambda content = (ContentLambda) fourth;
                        // Measure policy from BoxLayout with the default alignment, installed on
                        // the node emitted below.
                        MeasurePolicy measurePolicy = BoxLayout.measurePolicy(Alignments.DEFAULT, false);
                        long keyHash = composer.compoundKeyHash;
                        // Folds the 64-bit compound key hash into an int by XORing its high and
                        // low halves; for example, keyHash 0x100000002 gives 0x2 ^ 0x1 = 3.
                        int hash = (int) (keyHash ^ keyHash >>> 32);
                        LocalMap localMap = composer.getCurrentLocalMap();
                        Modifier materialized = Modifiers.materialize(composer, modifier);
                        NodeFactory factory = NodeSetters.constructor;
                        // Emits the layout node: a new one is created while inserting, otherwise
                        // the existing node is reused. The updaters then set the measure policy,
                        // locals, key hash, initialization and modifier, in that order.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        Updaters.set(composer, NodeSetters.setMeasurePolicy, measurePolicy);
                        Updaters.set(composer, NodeSetters.setLocalMap, localMap);
                        Updaters.setKeyHash(composer, hash, NodeSetters.setKeyHash);
                        Updaters.initialize(composer, NodeSetters.initialize);
                        Updaters.set(composer, NodeSetters.setModifier, materialized);
                        // The content receives third, the visible state, together with a changed
                        // value of 0.
                        content.invoke(third, composer, zero);
                        // end(true) closes the node group opened by startReusableNode.
                        composer.end(true);
                    } else {
                        // When skipping, the node and layer composed before are left untouched.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    Composer composer = (Composer) arg;
                    int changed = ((Number) changedArg).intValue();
                    ConstraintScope scope = (ConstraintScope) second;
                    LoginViewModel viewModel = (LoginViewModel) fourth;
                    // Skips only when the low two bits of changed equal 2 and the composer reports
                    // skipping. Otherwise the branch sets first to Unit and rebuilds the whole
                    // constraint layout.
                    if ((changed & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        ((MutableValue) first).setValue(unit);
                        // The helpers hash is saved before scope.reset(), so the check at the end
                        // can tell whether this pass changed it.
                        int previousHash = scope.helpersHashCode;
                        scope.reset();
                        composer.startReplaceGroup(-469782093);
                        // Five references are created from the scope's refs() value, in the same
                        // order on every pass: email, password, submit, footer and secondary.
                        ConstraintScope refs = (ConstraintScope) scope.refs().value;
                        ConstrainedRef emailRef = refs.createRef();
                        ConstrainedRef passwordRef = refs.createRef();
                        ConstrainedRef submitRef = refs.createRef();
                        ConstrainedRef footerRef = refs.createRef();
                        ConstrainedRef secondaryRef = refs.createRef();
                        Object emailBlock = composer.rememberedValue();
                        // Constant constraint blocks are remembered with no key: stored on the
                        // first pass and read back unchanged afterwards.
                        if (emailBlock == empty) {
                            emailBlock = ConstraintBlocks.loginEmail;
                            composer.updateRememberedValue(emailBlock);
                        }
                        Applier emailConstraints = (Applier) emailBlock;
                        ConstrainAsModifier emailModifier = new ConstrainAsModifier(emailRef, emailConstraints);
                        String email = (String) viewModel.email.getValue();
                        boolean emailError = (Boolean) viewModel.emailError.getValue();
                        // Callbacks are keyed with changedInstance on the view model, so a new
                        // view model instance produces a new TextChangeLambda bound to it.
                        boolean emailCallbackChanged = composer.changedInstance(viewModel);
                        Object onEmailChange = composer.rememberedValue();
                        if (emailCallbackChanged || onEmailChange == empty) {
                            onEmailChange = new TextChangeLambda(2, viewModel);
                            composer.updateRememberedValue(onEmailChange);
                        }
                        // The email text and its error flag are read from the view model's states
                        // on this pass; the last argument is a changed bitmask passed on to
                        // emailField.
                        AuthComponents.emailField(email, (Applier) onEmailChange, emailError, emailModifier, false, null, composer, 1572864);
                        boolean emailRefChanged = composer.changed(emailRef);
                        Object passwordBlock = composer.rememberedValue();
                        // The password block is built from emailRef, so its constraints refer to
                        // the email field, and it is rebuilt when that reference changes.
                        if (emailRefChanged || passwordBlock == empty) {
                            passwordBlock = new RefConstraintLambda(emailRef, 5);
                            composer.updateRememberedValue(passwordBlock);
                        }
                        Applier passwordConstraints = (Applier) passwordBlock;
                        ConstrainAsModifier passwordModifier = new ConstrainAsModifier(passwordRef, passwordConstraints);
                        AuthComponents.passwordField((PasswordInput) viewModel.password.getValue(), (Boolean) viewModel.passwordError.getValue(), passwordModifier, false, null, composer, 0);
                        boolean passwordRefChanged = composer.changed(passwordRef);
                        Object submitBlock = composer.rememberedValue();
                        // The submit block refers to passwordRef, continuing the chain of email,
                        // then password, then submit.
                        if (passwordRefChanged || submitBlock == empty) {
                            submitBlock = new RefConstraintLambda(passwordRef, 6);
                            composer.updateRememberedValue(submitBlock);
                        }
                        Applier submitConstraints = (Applier) submitBlock;
                        ConstrainAsModifier submitModifier = new ConstrainAsModifier(submitRef, submitConstraints);
                        boolean submitEnabled = (Boolean) viewModel.submitEnabled.getValue();
                        boolean submitCallbackChanged = composer.changedInstance(viewModel);
                        Object onSubmit = composer.rememberedValue();
                        if (submitCallbackChanged || onSubmit == empty) {
                            onSubmit = new LoginActionLambda(viewModel, 0);
                            composer.updateRememberedValue(onSubmit);
                        }
                        // The submit button shows the log_in string, is enabled according to
                        // submitEnabled, and runs the remembered LoginActionLambda variant 0.
                        AuthComponents.submitButton(R.string.log_in, submitEnabled, submitModifier, null, (ViewModel) onSubmit, composer, 0, 8);
                        boolean submitRefChanged = composer.changed(submitRef);
                        Object secondaryBlock = composer.rememberedValue();
                        // The secondary text button's block refers to submitRef; clicking the
                        // button runs LoginActionLambda variant 1.
                        if (submitRefChanged || secondaryBlock == empty) {
                            secondaryBlock = new RefConstraintLambda(submitRef, 7);
                            composer.updateRememberedValue(secondaryBlock);
                        }
                        Applier secondaryConstraints = (Applier) secondaryBlock;
                        ConstrainAsModifier secondaryModifier = new ConstrainAsModifier(secondaryRef, secondaryConstraints);
                        boolean secondaryCallbackChanged = composer.changedInstance(viewModel);
                        Object onSecondary = composer.rememberedValue();
                        if (secondaryCallbackChanged || onSecondary == empty) {
                            onSecondary = new LoginActionLambda(viewModel, 1);
                            composer.updateRememberedValue(onSecondary);
                        }
                        Buttons.textButton((ViewModel) onSecondary, secondaryModifier, false, null, null, null, LoginTexts.secondaryContent, composer, 805306368, 508);
                        Object footerBlock = composer.rememberedValue();
                        // The footer uses a fixed block that refers to no other reference, and
                        // shows the view model's two link strings.
                        if (footerBlock == empty) {
                            footerBlock = ConstraintBlocks.loginFooter;
                            composer.updateRememberedValue(footerBlock);
                        }
                        Applier footerConstraints = (Applier) footerBlock;
                        ConstrainAsModifier footerModifier = new ConstrainAsModifier(footerRef, footerConstraints);
                        AuthComponents.footer(viewModel.firstLink, viewModel.secondLink, footerModifier, composer, 0);
                        // Closes the replace group opened with the login key; this must happen
                        // before the hash check.
                        composer.end(false);
                        // If the hash differs from the value saved before reset,
                        // Effects.sideEffect registers the callback in third. This branch adds no
                        // helpers, so the result depends only on what scope.reset() does to the
                        // hash.
                        if (scope.helpersHashCode != previousHash) {
                            Effects.sideEffect((ViewModel) third, composer);
                        }
                    }
                    return unit;
                }
            case 2:
                {
                    Composer composer = (Composer) arg;
                    int changed = ((Number) changedArg).intValue();
                    ConstraintScope scope = (ConstraintScope) second;
                    WelcomeViewModel viewModel = (WelcomeViewModel) fourth;
                    // Same skip rule as the login branch.
                    if ((changed & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        ((MutableValue) first).setValue(unit);
                        int previousHash = scope.helpersHashCode;
                        scope.reset();
                        composer.startReplaceGroup(-703493470);
                        // Six references, created in a fixed order: logo, title, hint, register,
                        // login and footer.
                        ConstraintScope refs = (ConstraintScope) scope.refs().value;
                        ConstrainedRef logoRef = refs.createRef();
                        ConstrainedRef titleRef = refs.createRef();
                        ConstrainedRef hintRef = refs.createRef();
                        ConstrainedRef registerRef = refs.createRef();
                        ConstrainedRef loginRef = refs.createRef();
                        ConstrainedRef footerRef = refs.createRef();
                        Object logoBlock = composer.rememberedValue();
                        if (logoBlock == empty) {
                            logoBlock = ConstraintBlocks.welcomeLogo;
                            composer.updateRememberedValue(logoBlock);
                        }
                        Applier logoConstraints = (Applier) logoBlock;
                        ConstrainAsModifier logoModifier = new ConstrainAsModifier(logoRef, logoConstraints);
                        // The logo is anchored by the constant welcomeLogo block, which is
                        // remembered without a key.
                        Images.image(Painters.painterResource(R.drawable.quanotor_horizontal_logo, composer), null, logoModifier, null, null, 0.0F, composer, 56, 120);
                        boolean logoRefChanged = composer.changed(logoRef);
                        Object titleBlock = composer.rememberedValue();
                        // The title constraints refer to logoRef and the hint constraints to
                        // titleRef, giving the sequence logo, title, hint.
                        if (logoRefChanged || titleBlock == empty) {
                            titleBlock = new RefConstraintLambda(logoRef, 8);
                            composer.updateRememberedValue(titleBlock);
                        }
                        Applier titleConstraints = (Applier) titleBlock;
                        ConstrainAsModifier titleModifier = new ConstrainAsModifier(titleRef, titleConstraints);
                        // The title style is the theme's titleStyle copied with
                        // FontWeights.STRONG, read from the composition local on each pass.
                        Texts.text(StringResources.stringResource(R.string.welcome_to_quanotor, composer), titleModifier, 0L, 0L, null, 0L, null, null, 0L, 0, false,
                                2, 0, TextStyle.copy(((Typography) composer.consume(TypographyLocals.LOCAL)).titleStyle, 0L, 0L, FontWeights.STRONG, null, 0L, 0L, null, 16777211), composer, 0,
                                24576, 114684);
                        boolean titleRefChanged = composer.changed(titleRef);
                        Object hintBlock = composer.rememberedValue();
                        if (titleRefChanged || hintBlock == empty) {
                            hintBlock = new RefConstraintLambda(titleRef, 9);
                            composer.updateRememberedValue(hintBlock);
                        }
                        Applier hintConstraints = (Applier) hintBlock;
                        ConstrainAsModifier hintModifier = new ConstrainAsModifier(hintRef, hintConstraints);
                        // The hint is drawn in the color scheme's hintColor.
                        Texts.text(StringResources.stringResource(R.string.setup_account_hint, composer), hintModifier, ((ColorScheme) composer.consume(ColorSchemes.LOCAL)).hintColor, 0L, null, 0L, null,
                                null, 0L, 0, false, 2, 0, null, composer, 0, 24576, 245752);
                        boolean loginRefChanged = composer.changed(loginRef);
                        Object registerBlock = composer.rememberedValue();
                        // The register block is built from loginRef and the login block from
                        // footerRef, so register depends on login and login on footer. Each block
                        // is rebuilt when the reference it names changes.
                        if (loginRefChanged || registerBlock == empty) {
                            registerBlock = new RefConstraintLambda(loginRef, 10);
                            composer.updateRememberedValue(registerBlock);
                        }
                        Applier registerConstraints = (Applier) registerBlock;
                        ConstrainAsModifier registerModifier = new ConstrainAsModifier(registerRef, registerConstraints);
                        boolean registerCallbackChanged = composer.changedInstance(viewModel);
                        Object onRegister = composer.rememberedValue();
                        if (registerCallbackChanged || onRegister == empty) {
                            // WelcomeActionLambda variant 0 is bound to the register button and
                            // variant 1 to the login button; each is rebuilt when the view model
                            // instance changes.
                            onRegister = new WelcomeActionLambda(viewModel, 0);
                            composer.updateRememberedValue(onRegister);
                        }
                        AuthComponents.actionButton(R.string.register, registerModifier, (ViewModel) onRegister, composer, 0);
                        boolean footerRefChanged = composer.changed(footerRef);
                        Object loginBlock = composer.rememberedValue();
                        if (footerRefChanged || loginBlock == empty) {
                            loginBlock = new RefConstraintLambda(footerRef, 11);
                            composer.updateRememberedValue(loginBlock);
                        }
                        Applier loginConstraints = (Applier) loginBlock;
                        ConstrainAsModifier loginModifier = new ConstrainAsModifier(loginRef, loginConstraints);
                        boolean loginCallbackChanged = composer.changedInstance(viewModel);
                        Object onLogin = composer.rememberedValue();
                        if (loginCallbackChanged || onLogin == empty) {
                            onLogin = new WelcomeActionLambda(viewModel, 1);
                            composer.updateRememberedValue(onLogin);
                        }
                        AuthComponents.actionButton(R.string.log_in, loginModifier, (ViewModel) onLogin, composer, 0);
                        String firstLink = viewModel.firstLink;
                        String secondLink = viewModel.secondLink;
                        Object footerBlock = composer.rememberedValue();
                        if (footerBlock == empty) {
                            footerBlock = ConstraintBlocks.welcomeFooter;
                            composer.updateRememberedValue(footerBlock);
                        }
                        Applier footerConstraints = (Applier) footerBlock;
                        // The footer modifier is built inline from the constant welcomeFooter
                        // block.
                        AuthComponents.footer(firstLink, secondLink, new ConstrainAsModifier(footerRef, footerConstraints), composer, 0);
                        composer.end(false);
                        // Same helpers-hash check as in the login branch.
                        if (scope.helpersHashCode != previousHash) {
                            Effects.sideEffect((ViewModel) third, composer);
                        }
                    }
                    return unit;
                }
            case 3:
                {
                    Composer composer = (Composer) arg;
                    int changed = ((Number) changedArg).intValue();
                    ConstraintScope scope = (ConstraintScope) second;
                    RegisterViewModel viewModel = (RegisterViewModel) fourth;
                    if ((changed & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        ((MutableValue) first).setValue(unit);
                        int previousHash = scope.helpersHashCode;
                        scope.reset();
                        composer.startReplaceGroup(-690998158);
                        // Six references, created in this order: email, password, submit, footer,
                        // account text and login link. The last two form the chain below.
                        ConstraintScope refs = (ConstraintScope) scope.refs().value;
                        ConstrainedRef emailRef = refs.createRef();
                        ConstrainedRef passwordRef = refs.createRef();
                        ConstrainedRef submitRef = refs.createRef();
                        ConstrainedRef footerRef = refs.createRef();
                        ConstrainedRef accountTextRef = refs.createRef();
                        ConstrainedRef loginLinkRef = refs.createRef();
                        Object emailBlock = composer.rememberedValue();
                        if (emailBlock == empty) {
                            emailBlock = ConstraintBlocks.registerEmail;
                            composer.updateRememberedValue(emailBlock);
                        }
                        Applier emailConstraints = (Applier) emailBlock;
                        ConstrainAsModifier emailModifier = new ConstrainAsModifier(emailRef, emailConstraints);
                        String email = (String) viewModel.email.getValue();
                        boolean emailError = (Boolean) viewModel.emailError.getValue();
                        boolean emailCallbackChanged = composer.changedInstance(viewModel);
                        Object onEmailChange = composer.rememberedValue();
                        if (emailCallbackChanged || onEmailChange == empty) {
                            // Uses TextChangeLambda variant 4, where the login branch uses 2; the
                            // callback is keyed on the view model instance.
                            onEmailChange = new TextChangeLambda(4, viewModel);
                            composer.updateRememberedValue(onEmailChange);
                        }
                        AuthComponents.emailField(email, (Applier) onEmailChange, emailError, emailModifier, false, null, composer, 1572864);
                        boolean emailRefChanged = composer.changed(emailRef);
                        Object passwordBlock = composer.rememberedValue();
                        if (emailRefChanged || passwordBlock == empty) {
                            // The password block refers to emailRef and the submit block to
                            // passwordRef, as in the login branch but with RefConstraintLambda
                            // variants 12 and 13.
                            passwordBlock = new RefConstraintLambda(emailRef, 12);
                            composer.updateRememberedValue(passwordBlock);
                        }
                        Applier passwordConstraints = (Applier) passwordBlock;
                        ConstrainAsModifier passwordModifier = new ConstrainAsModifier(passwordRef, passwordConstraints);
                        AuthComponents.passwordField((PasswordInput) viewModel.password.getValue(), (Boolean) viewModel.passwordError.getValue(), passwordModifier, false, null, composer, 0);
                        boolean passwordRefChanged = composer.changed(passwordRef);
                        Object submitBlock = composer.rememberedValue();
                        if (passwordRefChanged || submitBlock == empty) {
                            submitBlock = new RefConstraintLambda(passwordRef, 13);
                            composer.updateRememberedValue(submitBlock);
                        }
                        Applier submitConstraints = (Applier) submitBlock;
                        ConstrainAsModifier submitModifier = new ConstrainAsModifier(submitRef, submitConstraints);
                        boolean submitEnabled = (Boolean) viewModel.submitEnabled.getValue();
                        boolean submitCallbackChanged = composer.changedInstance(viewModel);
                        Object onSubmit = composer.rememberedValue();
                        if (submitCallbackChanged || onSubmit == empty) {
                            onSubmit = new RegisterActionLambda(viewModel, 0);
                            composer.updateRememberedValue(onSubmit);
                        }
                        // The submit button shows the register string and runs
                        // RegisterActionLambda variant 0.
                        AuthComponents.submitButton(R.string.register, submitEnabled, submitModifier, null, (ViewModel) onSubmit, composer, 0, 8);
                        // Horizontal packed chain of the "already have an account" text and the login link
                        LayoutReference[] chainRefs = {accountTextRef, loginLinkRef};
                        ChainStyle chainStyle = ChainStyle.PACKED;
                        // Takes a fresh helper id from scope.helperCount and increments it, so any
                        // helper created later in the pass gets a different id.
                        HelperId helperId = new HelperId(scope.helperCount++);
                        ClContainer contains = new ClArray(new char[0]);
                        // Collects the string id of each of the two references into the contains
                        // array, in chain order.
                        for (int index = 0; index < 2; index++) {
                            LayoutReference reference = chainRefs[index];
                            reference.properties.get(Reflection.classOf(RefTag.class).getName());
                            contains.add(ClString.from(reference.getId().toString()));
                        }
                        ClContainer style = new ClArray(new char[0]);
                        // The style is the pair packed and 0.5.
                        style.add(ClString.from("packed"));
                        style.add(new ClNumber(0.5F));
                        ClContainer helper = scope.helperObject(helperId);
                        ClElement type = new ClString("hChain".toCharArray());
                        // Marks the element's span as positions 0 to 5, the six characters of
                        // hChain.
                        type.start = 0L;
                        type.setEnd(5L);
                        // The helper object becomes {type: hChain, contains: [the two ids], style:
                        // [packed, 0.5]}.
                        helper.put("type", type);
                        helper.put("contains", contains);
                        helper.put("style", style);
                        // Folds the chain into helpersHashCode with h = (h * 1009 + x) %
                        // 1000000007, taking x as 16, then each reference's hash, then the chain
                        // style's hash. From h = 0, the first step gives 16, and a reference hash
                        // of 5 then gives 16 * 1009 + 5 = 16149.
                        scope.helpersHashCode = (scope.helpersHashCode * 1009 + 16) % 1000000007;
                        for (int index = 0; index < 2; index++) {
                            int hashCode = chainRefs[index].hashCode();
                            scope.helpersHashCode = (scope.helpersHashCode * 1009 + hashCode) % 1000000007;
                        }
                        int hashCode = chainStyle.hashCode();
                        scope.helpersHashCode = (scope.helpersHashCode * 1009 + hashCode) % 1000000007;
                        boolean loginLinkRefChanged = composer.changed(loginLinkRef);
                        Object accountTextBlock = composer.rememberedValue();
                        // The account text block refers to loginLinkRef, and the login link block
                        // refers to submitRef.
                        if (loginLinkRefChanged || accountTextBlock == empty) {
                            accountTextBlock = new RefConstraintLambda(loginLinkRef, 14);
                            composer.updateRememberedValue(accountTextBlock);
                        }
                        Applier accountTextConstraints = (Applier) accountTextBlock;
                        ConstrainAsModifier accountTextModifier = new ConstrainAsModifier(accountTextRef, accountTextConstraints);
                        String accountText = StringResources.stringResource(R.string.already_have_account, composer);
                        TextStyle labelStyle = ((Typography) composer.consume(TypographyLocals.LOCAL)).labelStyle;
                        // The account text uses labelStyle and the color scheme's accentColor.
                        Texts.text(accountText, accountTextModifier, ((ColorScheme) composer.consume(ColorSchemes.LOCAL)).accentColor, 0L, null, 0L, null, null, 0L, 0, false, 1, 0, labelStyle, composer, 0,
                                24576, 114680);
                        boolean submitRefChanged = composer.changed(submitRef);
                        Object loginLinkBlock = composer.rememberedValue();
                        if (submitRefChanged || loginLinkBlock == empty) {
                            loginLinkBlock = new RefConstraintLambda(submitRef, 15);
                            composer.updateRememberedValue(loginLinkBlock);
                        }
                        Applier loginLinkConstraints = (Applier) loginLinkBlock;
                        ConstrainAsModifier loginLinkModifier = new ConstrainAsModifier(loginLinkRef, loginLinkConstraints);
                        boolean loginCallbackChanged = composer.changedInstance(viewModel);
                        Object onLogin = composer.rememberedValue();
                        if (loginCallbackChanged || onLogin == empty) {
                            onLogin = new RegisterActionLambda(viewModel, 1);
                            composer.updateRememberedValue(onLogin);
                        }
                        // The text button runs RegisterActionLambda variant 1 and uses
                        // RegisterTexts.secondaryContent as its label content.
                        Buttons.textButton((ViewModel) onLogin, loginLinkModifier, false, null, null, null, RegisterTexts.secondaryContent, composer, 805306368, 508);
                        Object footerBlock = composer.rememberedValue();
                        if (footerBlock == empty) {
                            footerBlock = ConstraintBlocks.registerFooter;
                            composer.updateRememberedValue(footerBlock);
                        }
                        Applier footerConstraints = (Applier) footerBlock;
                        ConstrainAsModifier footerModifier = new ConstrainAsModifier(footerRef, footerConstraints);
                        AuthComponents.footer(viewModel.firstLink, viewModel.secondLink, footerModifier, composer, 0);
                        composer.end(false);
                        // The chain hashing above changes helpersHashCode in this branch, so the
                        // callback in third is registered unless the folded value happens to equal
                        // previousHash.
                        if (scope.helpersHashCode != previousHash) {
                            Effects.sideEffect((ViewModel) third, composer);
                        }
                    }
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) arg;
                    int changed = ((Number) changedArg).intValue();
                    ConstraintScope scope = (ConstraintScope) second;
                    if ((changed & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        ((MutableValue) first).setValue(unit);
                        int previousHash = scope.helpersHashCode;
                        scope.reset();
                        composer.startReplaceGroup(-1715831023);
                        // Three references, created in this order: icon, label and switch.
                        ConstraintScope refs = (ConstraintScope) scope.refs().value;
                        ConstrainedRef iconRef = refs.createRef();
                        ConstrainedRef labelRef = refs.createRef();
                        ConstrainedRef switchRef = refs.createRef();
                        // The plane icon is tinted with the scheme's hintColor and anchored by the
                        // constant offlineIcon block.
                        Painter planeIcon = Painters.painterResource(R.drawable.plane, composer);
                        CompositionLocal colorsLocal = ColorSchemes.LOCAL;
                        long hintColor = ((ColorScheme) composer.consume(colorsLocal)).hintColor;
                        Object iconBlock = composer.rememberedValue();
                        if (iconBlock == empty) {
                            iconBlock = ConstraintBlocks.offlineIcon;
                            composer.updateRememberedValue(iconBlock);
                        }
                        Applier iconConstraints = (Applier) iconBlock;
                        Icons.icon(planeIcon, null, new ConstrainAsModifier(iconRef, iconConstraints), hintColor, composer, 56, 0);
                        String offlineLabel = StringResources.stringResource(R.string.offline_mode, composer);
                        boolean iconRefChanged = composer.changed(iconRef);
                        Object labelBlock = composer.rememberedValue();
                        if (iconRefChanged || labelBlock == empty) {
                            // The label constraints refer to iconRef.
                            labelBlock = new RefConstraintLambda(iconRef, 16);
                            composer.updateRememberedValue(labelBlock);
                        }
                        Applier labelConstraints = (Applier) labelBlock;
                        Texts.text(offlineLabel, new ConstrainAsModifier(labelRef, labelConstraints), 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                                262140);
                        // The switch state comes from the settings view model's offlineMode value,
                        // read on each pass.
                        boolean offlineMode = (Boolean) ((SettingsViewModel) fourth).offlineMode.getValue();
                        long transparent = Colors.TRANSPARENT;
                        long background = ((ColorScheme) composer.consume(colorsLocal)).backgroundColor;
                        long uncheckedTrack = ((ColorScheme) composer.consume(colorsLocal)).hintColor;
                        long checkedThumb = ColorSchemes.fromToken(SwitchTokens.selectedHandleColor, composer);
                        long checkedTrack = ColorSchemes.fromToken(SwitchTokens.selectedTrackColor, composer);
                        long checkedIcon = ColorSchemes.fromToken(SwitchTokens.selectedIconColor, composer);
                        long uncheckedIcon = ColorSchemes.fromToken(SwitchTokens.unselectedIconColor, composer);
                        long disabledCheckedThumbBase = ColorSchemes.fromToken(SwitchTokens.disabledSelectedHandleColor, composer);
                        // Each disabled color takes a token color, applies the matching opacity
                        // token as alpha, and composites the result over the scheme's
                        // backgroundColor, which gives an opaque color. For example, black at
                        // alpha 0.5 over white becomes mid grey.
                        long disabledCheckedThumb = ColorMath.compositeOver(Colors.withAlpha(SwitchTokens.disabledSelectedHandleOpacity, disabledCheckedThumbBase), ((ColorScheme) composer.consume(colorsLocal)).backgroundColor);
                        long disabledCheckedTrackBase = ColorSchemes.fromToken(SwitchTokens.disabledSelectedTrackColor, composer);
                        // One track opacity serves the disabled checked track, the disabled
                        // unchecked track and the disabled unchecked border.
                        float disabledTrackOpacity = SwitchTokens.disabledTrackOpacity;
                        long disabledCheckedTrack = ColorMath.compositeOver(Colors.withAlpha(disabledTrackOpacity, disabledCheckedTrackBase), ((ColorScheme) composer.consume(colorsLocal)).backgroundColor);
                        long disabledCheckedIconBase = ColorSchemes.fromToken(SwitchTokens.disabledSelectedIconColor, composer);
                        long disabledCheckedIcon = ColorMath.compositeOver(Colors.withAlpha(SwitchTokens.disabledSelectedIconOpacity, disabledCheckedIconBase), ((ColorScheme) composer.consume(colorsLocal)).backgroundColor);
                        long disabledUncheckedThumbBase = ColorSchemes.fromToken(SwitchTokens.disabledUnselectedHandleColor, composer);
                        long disabledUncheckedThumb = ColorMath.compositeOver(Colors.withAlpha(SwitchTokens.disabledUnselectedHandleOpacity, disabledUncheckedThumbBase), ((ColorScheme) composer.consume(colorsLocal)).backgroundColor);
                        long disabledUncheckedTrack = ColorMath.compositeOver(Colors.withAlpha(disabledTrackOpacity, ColorSchemes.fromToken(SwitchTokens.disabledUnselectedTrackColor, composer)), ((ColorScheme) composer.consume(colorsLocal)).backgroundColor);
                        long disabledUncheckedBorder = ColorMath.compositeOver(Colors.withAlpha(disabledTrackOpacity, ColorSchemes.fromToken(SwitchTokens.disabledUnselectedTrackOutlineColor, composer)), ((ColorScheme) composer.consume(colorsLocal)).backgroundColor);
                        long disabledUncheckedIconBase = ColorSchemes.fromToken(SwitchTokens.disabledUnselectedIconColor, composer);
                        long disabledUncheckedIcon = ColorMath.compositeOver(Colors.withAlpha(SwitchTokens.disabledUnselectedIconOpacity, disabledUncheckedIconBase), ((ColorScheme) composer.consume(colorsLocal)).backgroundColor);
                        // Sixteen colors in groups of thumb, track, border and icon, following the
                        // local names: checked, unchecked, disabled checked, disabled unchecked.
                        // The first three border slots are transparent, and the unchecked thumb
                        // uses the background color.
                        SwitchColors switchColors = new SwitchColors(checkedThumb, checkedTrack, transparent, checkedIcon, background, uncheckedTrack, transparent, uncheckedIcon, disabledCheckedThumb, disabledCheckedTrack, transparent, disabledCheckedIcon, disabledUncheckedThumb, disabledUncheckedTrack, disabledUncheckedBorder, disabledUncheckedIcon);
                        Object switchBlock = composer.rememberedValue();
                        if (switchBlock == empty) {
                            switchBlock = ConstraintBlocks.offlineSwitch;
                            composer.updateRememberedValue(switchBlock);
                        }
                        Applier switchConstraints = (Applier) switchBlock;
                        // The switch is anchored by the remembered offlineSwitch block and uses
                        // OfflineSwitchHandlers.onToggle.
                        Switches.toggle(offlineMode, new ConstrainAsModifier(switchRef, switchConstraints), OfflineSwitchHandlers.onToggle, false, switchColors, composer, 3120, 80);
                        composer.end(false);
                        // Same helpers-hash check as in the other constraint branches.
                        if (scope.helpersHashCode != previousHash) {
                            Effects.sideEffect((ViewModel) third, composer);
                        }
                    }
                    return unit;
                }
        }
    }
}
