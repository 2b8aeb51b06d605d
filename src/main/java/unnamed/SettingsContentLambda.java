/*
 * Packs one of six Compose UI bodies into a single SuspendFunction2. The constructor stores four
 * untyped captures plus an int kind, and invoke(composer, flags) casts the captures to the types
 * that kind needs and draws it. Kind 0 emits the whole settings screen as a centered, scrollable
 * column of section headers and rows; each click handler is remembered per repository, and each
 * icon vector is built once and reused from a static cache. Kind 1 emits a clickable box holding a
 * content slot and a column section, both wired to one MutableValue. Kinds 2, 3 and 4 forward to a
 * text button, a card and a button row, any other kind shows the restore dialog, and every path
 * returns Unit.INSTANCE.
 */
package unnamed;

import com.ralbelix.translator.R;

import java.util.ArrayList;

public final class SettingsContentLambda implements SuspendFunction2 {
    /**
     * Branch selector for invoke: 0 through 4 pick specific bodies, and every other value,
     * negatives included, falls through to the restore dialog, so an unexpected kind is not
     * rejected here.
     */
    public final int kind;
    /**
     * Captures are typed Object, and invoke casts each one to what its kind expects, so a capture
     * whose type does not match the kind throws ClassCastException only when invoke runs, not at
     * construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Stores captures and kind as given without checking them; type and null problems surface only
     * inside invoke.
     */
    public SettingsContentLambda(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Takes the Composer first and boxed Integer change flags second, casting both without checks.
     * Kinds 0 and 1 use the flags to decide whether to run or skip, and the other kinds unbox them
     * and ignore the value. Nothing is computed as a result: Unit.INSTANCE comes back from every
     * branch, and all output goes through the composer.
     */
    @Override // unnamed.SuspendFunction2
    public final Object invoke(Object composerArg, Object flagsArg) {
        Action termsAction;
        ImageVector infoIcon;
        int i = this.kind;
        // Sentinel that rememberedValue returns for a slot that holds nothing yet; every remember
        // step below compares against it by identity before building a callback.
        Object empty = ComposerEmpty.EMPTY;
        Unit unit = Unit.INSTANCE;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // kind selects which composable body this lambda runs
        switch (i) {
            // Settings screen. first is the repository; second styles rows that stand alone in
            // their group, third the first row of a group and fourth the last row, judging by
            // where each one is passed below.
            case 0:
                // The casts run before the skip check, so wrong capture types throw even on a pass
                // where the body would be skipped.
                final PasswordRepository repository = (PasswordRepository) first;
                ButtonStyle singleStyle = (ButtonStyle) second;
                ButtonStyle topStyle = (ButtonStyle) third;
                final ButtonStyle bottomStyle = (ButtonStyle) fourth;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) flagsArg).intValue();
                // Passes bit 0 of the flags and whether the low two bits differ from 2. Flags 2
                // yield (0, false), which lets the composer skip to the else branch when it can;
                // flags 3 yield (1, true) and force the body to run.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // The scroll state is remembered, so the scroll position survives
                    // recomposition; padding is given as 16, 0, 16, 16 in paddingFrom's parameter
                    // order, with the trailing 2 forwarded as is.
                    Modifier modifier = PaddingKt.paddingFrom(Scrolling.verticalScroll(Modifier.Companion.$$INSTANCE, Scrolling.rememberScrollState(composer)), 16.0f, 0.0f, 16.0f, 16.0f, 2);
                    // Both alignments are CENTER, so the column's children are centered; the last
                    // argument is a flags value of 0.
                    RowMeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Alignment.CENTER, Alignments.CENTER, composer, 0);
                    long keyHash = composer.compositeKeyHash;
                    // Folds the 64-bit composite key hash to an int by XOR of its two halves:
                    // 0x0000000100000002 shifted right by 32 is 1, the XOR gives
                    // 0x0000000100000003, and the cast keeps the low 32 bits, giving 3.
                    int hash = (int) (keyHash ^ (keyHash >>> 32));
                    CompositionLocalMap localMap = composer.localMap();
                    Modifier materialized = ComposedModifierKt.materialize(composer, modifier);
                    ComposeUiNode.Companion.getClass();
                    ConstructorFn constructorFn = ComposeUi.constructor;
                    // Opens the node for the column. While the composer is inserting new content,
                    // a node is created from the constructor; otherwise the existing node at this
                    // position is reused, so exactly one of the two calls runs.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructorFn);
                    } else {
                        composer.useNode();
                    }
                    // Pushes the measure policy, composition locals, key hash, update block and
                    // materialized modifier onto the node in this order, after the node is opened
                    // and before any child is emitted.
                    ComposerUpdater.set(composer, ComposeUi.setMeasurePolicy, measurePolicy);
                    ComposerUpdater.set(composer, ComposeUi.setLocalMap, localMap);
                    ComposerUpdater.setHash(composer, hash, ComposeUi.setHash);
                    ComposerUpdater.update(composer, ComposeUi.setBlock);
                    ComposerUpdater.set(composer, ComposeUi.setModifier, materialized);
                    // Each group of rows starts with a ColoredIcon call that takes a string
                    // resource, here for the general group; the 0 and null arguments are passed
                    // the same way every time.
                    ComposeWidgetsKt.ColoredIcon(R.string.general, 0, composer, null);
                    // The click handler is remembered in the composer slot. It is rebuilt only
                    // when the repository instance has changed or the slot is still empty, so
                    // recompositions hand the same SettingsLambda to the row. The integer selects
                    // the SettingsLambda behaviour: this screen uses 5 for account, 6 to 8 for the
                    // subscription rows and 0 to 4 for the rows further down.
                    boolean accountChanged = composer.changed(repository);
                    Object accountClick = composer.rememberedValue();
                    if (accountChanged || accountClick == empty) {
                        accountClick = new SettingsLambda(repository, 5);
                        composer.updateRememberedValue(accountClick);
                    }
                    Action accountAction = (Action) accountClick;
                    // Vector icons are built on first use and stored in a static cache field, so
                    // later compositions skip the path building entirely; the same pattern repeats
                    // for every icon below.
                    ImageVector personIcon = OutlinedPersonIcon.cache;
                    if (personIcon == null) {
                        // Uses a 24 by 24 default size and viewport; the boolean before 96 is
                        // false here and is true only for the exit icon, whose name marks it
                        // auto-mirrored.
                        ImageVector.Builder builder = new ImageVector.Builder("Outlined.Person", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = VectorDefaults.FILL_TYPE;
                        SolidColor fill = new SolidColor(Color.BLACK);
                        PathBuilder path = new PathBuilder(0);
                        // Coordinates are in viewport units, and relative calls offset from the
                        // current point: from (12, 6), the relativeCurveTo ending at (2, 2) lands
                        // at (14, 8).
                        path.moveTo(12.0f, 6.0f);
                        path.relativeCurveTo(1.1f, 0.0f, 2.0f, 0.9f, 2.0f, 2.0f);
                        path.relativeQuadTo(-0.9f, 2.0f, -2.0f, 2.0f);
                        path.relativeQuadTo(-2.0f, -0.9f, -2.0f, -2.0f);
                        path.relativeQuadTo(0.9f, -2.0f, 2.0f, -2.0f);
                        // This raw segment is appended straight to the builder's node list instead
                        // of through a PathBuilder call; the same list goes to addPath later, so
                        // the segment keeps its place between the surrounding calls.
                        PathSegment segment = new PathSegment(0.0f, 10.0f);
                        ArrayList list = path.nodes;
                        list.add(segment);
                        path.relativeCurveTo(2.7f, 0.0f, 5.8f, 1.29f, 6.0f, 2.0f);
                        path.lineTo(6.0f, 18.0f);
                        path.relativeCurveTo(0.23f, -0.72f, 3.31f, -2.0f, 6.0f, -2.0f);
                        list.add(new PathSegment(0.0f, -12.0f));
                        path.curveTo(9.79f, 4.0f, 8.0f, 5.79f, 8.0f, 8.0f);
                        path.relativeQuadTo(1.79f, 4.0f, 4.0f, 4.0f);
                        path.relativeQuadTo(4.0f, -1.79f, 4.0f, -4.0f);
                        path.relativeQuadTo(-1.79f, -4.0f, -4.0f, -4.0f);
                        path.close();
                        path.moveTo(12.0f, 14.0f);
                        path.relativeCurveTo(-2.67f, 0.0f, -8.0f, 1.34f, -8.0f, 4.0f);
                        path.relativeVerticalLineTo(2.0f);
                        path.relativeHorizontalLineTo(16.0f);
                        path.relativeVerticalLineTo(-2.0f);
                        path.relativeCurveTo(0.0f, -2.66f, -5.33f, -4.0f, -8.0f, -4.0f);
                        path.close();
                        // Adds every accumulated node, raw segments included, as one path with a
                        // black solid fill.
                        ImageVector.Builder.addPath$default(builder, list, fill);
                        personIcon = builder.build();
                        OutlinedPersonIcon.cache = personIcon;
                    }
                    // Turns the cached vector into a painter remembered for this composition.
                    VectorPainter personPainter = WorkContentTriggers.rememberDrawModifier(personIcon, composer);
                    ImageVector exitIcon = ListOf.cache;
                    if (exitIcon == null) {
                        // Exit icon, used as the account row's second painter, cached the same way
                        // in its own static field.
                        ImageVector.Builder builder = new ImageVector.Builder("AutoMirrored.Filled.ExitToApp", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                        int fillType = VectorDefaults.FILL_TYPE;
                        SolidColor fill = new SolidColor(Color.BLACK);
                        PathBuilder path = new PathBuilder(0);
                        path.moveTo(10.09f, 15.59f);
                        path.lineTo(11.5f, 17.0f);
                        path.arcTo(5.0f, -5.0f);
                        path.arcTo(-5.0f, -5.0f);
                        path.arcTo(-1.41f, 1.41f);
                        path.lineTo(12.67f, 11.0f);
                        path.horizontalLineTo(3.0f);
                        path.relativeVerticalLineTo(2.0f);
                        path.relativeHorizontalLineTo(9.67f);
                        path.arcTo(-2.58f, 2.59f);
                        path.close();
                        path.moveTo(19.0f, 3.0f);
                        path.horizontalLineTo(5.0f);
                        path.relativeCurveTo(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        path.relativeVerticalLineTo(4.0f);
                        path.relativeHorizontalLineTo(2.0f);
                        path.verticalLineTo(5.0f);
                        path.relativeHorizontalLineTo(14.0f);
                        path.relativeVerticalLineTo(14.0f);
                        path.horizontalLineTo(5.0f);
                        path.relativeVerticalLineTo(-4.0f);
                        path.horizontalLineTo(3.0f);
                        path.relativeVerticalLineTo(4.0f);
                        path.relativeCurveTo(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f);
                        path.relativeHorizontalLineTo(14.0f);
                        path.relativeCurveTo(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        path.verticalLineTo(5.0f);
                        path.relativeCurveTo(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                        path.close();
                        ImageVector.Builder.addPath$default(builder, path.nodes, fill);
                        ImageVector build = builder.build();
                        ListOf.cache = build;
                        exitIcon = build;
                    }
                    // The account row is the only row given a second painter. The final two
                    // integers are forwarded to drawSettingsRow unchanged, and rows with the same
                    // argument pattern share a pair, such as 512 and 104 for every topStyle row
                    // that has no second painter.
                    SettingsComponents.drawSettingsRow(accountAction, R.string.account, personPainter, WorkContentTriggers.rememberDrawModifier(exitIcon, composer), singleStyle, false, false, composer, 201216, 64);
                    ComposeWidgetsKt.ColoredIcon(R.string.subscription, 0, composer, null);
                    // isRestoring decides which subscription row appears: true shows manage
                    // subscription with action 6, and false shows unlock pro with action 7. Both
                    // rows use topStyle and the subscription icon.
                    if (((Boolean) repository.isRestoring.getValue()).booleanValue()) {
                        // Each branch opens a replace group with its own key, so the composer
                        // treats the two rows as different content when the flag flips; each start
                        // must be matched by the endGroup in the same branch.
                        composer.startReplaceGroup(-953079415);
                        boolean manageChanged = composer.changed(repository);
                        Object manageClick = composer.rememberedValue();
                        if (manageChanged || manageClick == empty) {
                            manageClick = new SettingsLambda(repository, 6);
                            composer.updateRememberedValue(manageClick);
                        }
                        Action manageAction = (Action) manageClick;
                        Painter managePainter = WorkContentTriggers.rememberDrawModifier(SubscriptionIcon.get(), composer);
                        SettingsComponents.drawSettingsRow(manageAction, R.string.manage_subscription, managePainter, null, topStyle, false, false, composer, 512, 104);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(-952728805);
                        boolean unlockChanged = composer.changed(repository);
                        Object unlockClick = composer.rememberedValue();
                        if (unlockChanged || unlockClick == empty) {
                            unlockClick = new SettingsLambda(repository, 7);
                            composer.updateRememberedValue(unlockClick);
                        }
                        Action unlockAction = (Action) unlockClick;
                        Painter unlockPainter = WorkContentTriggers.rememberDrawModifier(SubscriptionIcon.get(), composer);
                        SettingsComponents.drawSettingsRow(unlockAction, R.string.unlock_pro, unlockPainter, null, topStyle, false, false, composer, 512, 104);
                        composer.endGroup(false);
                    }
                    // The restore handler is remembered as above. This row follows either branch,
                    // so it always closes the subscription group.
                    boolean restoreChanged = composer.changed(repository);
                    Object restoreClick = composer.rememberedValue();
                    if (restoreChanged || restoreClick == empty) {
                        restoreClick = new SettingsLambda(repository, 8);
                        composer.updateRememberedValue(restoreClick);
                    }
                    Action restoreAction = (Action) restoreClick;
                    // Refresh icon for the restore row, built once and cached like the others.
                    ImageVector refreshIcon = OutlinedRefreshIcon.cache;
                    if (refreshIcon == null) {
                        ImageVector.Builder builder = new ImageVector.Builder("Outlined.Refresh", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = VectorDefaults.FILL_TYPE;
                        SolidColor fill = new SolidColor(Color.BLACK);
                        PathBuilder path = new PathBuilder(0);
                        path.moveTo(17.65f, 6.35f);
                        path.curveTo(16.2f, 4.9f, 14.21f, 4.0f, 12.0f, 4.0f);
                        path.relativeCurveTo(-4.42f, 0.0f, -7.99f, 3.58f, -7.99f, 8.0f);
                        path.relativeQuadTo(3.57f, 8.0f, 7.99f, 8.0f);
                        path.relativeCurveTo(3.73f, 0.0f, 6.84f, -2.55f, 7.73f, -6.0f);
                        path.relativeHorizontalLineTo(-2.08f);
                        path.relativeCurveTo(-0.82f, 2.33f, -3.04f, 4.0f, -5.65f, 4.0f);
                        path.relativeCurveTo(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f);
                        path.relativeQuadTo(2.69f, -6.0f, 6.0f, -6.0f);
                        path.relativeCurveTo(1.66f, 0.0f, 3.14f, 0.69f, 4.22f, 1.78f);
                        path.lineTo(13.0f, 11.0f);
                        path.relativeHorizontalLineTo(7.0f);
                        path.verticalLineTo(4.0f);
                        path.arcTo(-2.35f, 2.35f);
                        path.close();
                        ImageVector.Builder.addPath$default(builder, path.nodes, fill);
                        ImageVector build = builder.build();
                        OutlinedRefreshIcon.cache = build;
                        refreshIcon = build;
                    }
                    // The restore row passes the repository's isLoading value in the second
                    // boolean slot; every other row here passes false in that slot.
                    SettingsComponents.drawSettingsRow(restoreAction, R.string.restore_purchases, WorkContentTriggers.rememberDrawModifier(refreshIcon, composer), null, bottomStyle, false, ((Boolean) repository.isLoading.getValue()).booleanValue(), composer, 197120, 8);
                    ComposeWidgetsKt.ColoredIcon(R.string.translation, 0, composer, null);
                    // The translation icon comes from a drawable resource instead of a cached
                    // vector.
                    Painter translateIcon = ResourcesKt.painterResource(R.drawable.translate, composer);
                    // The switch shows the current isEnabled value, read at composition time.
                    boolean booleanValue = ((Boolean) repository.isEnabled.getValue()).booleanValue();
                    boolean toggleChanged = composer.changed(repository);
                    Object toggleCallback = composer.rememberedValue();
                    if (toggleChanged || toggleCallback == empty) {
                        // The toggle callback receives the new value through Function1. This
                        // constructor takes the kind first, the reverse of SettingsLambda's
                        // argument order.
                        toggleCallback = new SettingsToggleLambda(5, repository);
                        composer.updateRememberedValue(toggleCallback);
                    }
                    // The switch row uses the standalone style and passes no title resource, only
                    // the icon, the state and the callback.
                    SettingsComponents.drawSwitchRow(translateIcon, booleanValue, (Function1) toggleCallback, singleStyle, composer, 64);
                    ComposeWidgetsKt.ColoredIcon(R.string.our_solutions, 0, composer, null);
                    boolean desktopChanged = composer.changed(repository);
                    Object desktopClick = composer.rememberedValue();
                    // Handler 0 belongs to the desktop and web row, the first row of the our
                    // solutions group.
                    if (desktopChanged || desktopClick == empty) {
                        desktopClick = new SettingsLambda(repository, 0);
                        composer.updateRememberedValue(desktopClick);
                    }
                    Action desktopAction = (Action) desktopClick;
                    Painter painterResource = ResourcesKt.painterResource(R.drawable.desktop, composer);
                    SettingsComponents.drawSettingsRow(desktopAction, R.string.translator_for_pc_and_web, painterResource, null, topStyle, false, false, composer, 512, 104);
                    boolean phoneChanged = composer.changed(repository);
                    Object phoneClick = composer.rememberedValue();
                    // Handler 1 belongs to the phone calls row, which closes the group with
                    // bottomStyle.
                    if (phoneChanged || phoneClick == empty) {
                        phoneClick = new SettingsLambda(repository, 1);
                        composer.updateRememberedValue(phoneClick);
                    }
                    Action phoneAction = (Action) phoneClick;
                    // The phone icon cache is filled the same way as the person icon, including a
                    // raw segment appended to the node list.
                    ImageVector phoneIcon = OutlinedPhoneIcon.cache;
                    if (phoneIcon == null) {
                        ImageVector.Builder builder = new ImageVector.Builder("Outlined.Phone", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = VectorDefaults.FILL_TYPE;
                        SolidColor fill = new SolidColor(Color.BLACK);
                        PathBuilder path = new PathBuilder(0);
                        path.moveTo(6.54f, 5.0f);
                        path.relativeCurveTo(0.06f, 0.89f, 0.21f, 1.76f, 0.45f, 2.59f);
                        path.arcTo(-1.2f, 1.2f);
                        path.relativeCurveTo(-0.41f, -1.2f, -0.67f, -2.47f, -0.76f, -3.79f);
                        path.relativeHorizontalLineTo(1.51f);
                        PathSegment segment = new PathSegment(9.86f, 12.02f);
                        ArrayList list = path.nodes;
                        list.add(segment);
                        path.relativeCurveTo(0.85f, 0.24f, 1.72f, 0.39f, 2.6f, 0.45f);
                        path.relativeVerticalLineTo(1.49f);
                        path.relativeCurveTo(-1.32f, -0.09f, -2.59f, -0.35f, -3.8f, -0.75f);
                        path.arcTo(1.2f, -1.19f);
                        path.moveTo(7.5f, 3.0f);
                        path.horizontalLineTo(4.0f);
                        path.relativeCurveTo(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
                        path.relativeCurveTo(0.0f, 9.39f, 7.61f, 17.0f, 17.0f, 17.0f);
                        path.relativeCurveTo(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
                        path.relativeVerticalLineTo(-3.49f);
                        path.relativeCurveTo(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                        path.relativeCurveTo(-1.24f, 0.0f, -2.45f, -0.2f, -3.57f, -0.57f);
                        path.relativeCurveTo(-0.1f, -0.04f, -0.21f, -0.05f, -0.31f, -0.05f);
                        path.relativeCurveTo(-0.26f, 0.0f, -0.51f, 0.1f, -0.71f, 0.29f);
                        path.arcTo(-2.2f, 2.2f);
                        path.relativeCurveTo(-2.83f, -1.45f, -5.15f, -3.76f, -6.59f, -6.59f);
                        path.arcTo(2.2f, -2.2f);
                        path.relativeCurveTo(0.28f, -0.28f, 0.36f, -0.67f, 0.25f, -1.02f);
                        path.curveTo(8.7f, 6.45f, 8.5f, 5.25f, 8.5f, 4.0f);
                        path.relativeCurveTo(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
                        path.close();
                        ImageVector.Builder.addPath$default(builder, list, fill);
                        ImageVector build = builder.build();
                        OutlinedPhoneIcon.cache = build;
                        phoneIcon = build;
                    }
                    SettingsComponents.drawSettingsRow(phoneAction, R.string.translate_phone_calls, WorkContentTriggers.rememberDrawModifier(phoneIcon, composer), null, bottomStyle, false, false, composer, 197120, 72);
                    ComposeWidgetsKt.ColoredIcon(R.string.about, 0, composer, null);
                    // About group: the support, privacy policy and terms rows use handlers 2, 3
                    // and 4, in that order.
                    boolean supportChanged = composer.changed(repository);
                    Object supportClick = composer.rememberedValue();
                    if (supportChanged || supportClick == empty) {
                        supportClick = new SettingsLambda(repository, 2);
                        composer.updateRememberedValue(supportClick);
                    }
                    Action supportAction = (Action) supportClick;
                    // Email icon for the support row, cached once.
                    ImageVector emailIcon = OutlinedEmailIcon.cache;
                    if (emailIcon == null) {
                        ImageVector.Builder builder = new ImageVector.Builder("Outlined.Email", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = VectorDefaults.FILL_TYPE;
                        SolidColor fill = new SolidColor(Color.BLACK);
                        PathBuilder path = new PathBuilder(0);
                        path.moveTo(22.0f, 6.0f);
                        path.relativeCurveTo(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                        path.lineTo(4.0f, 4.0f);
                        path.relativeCurveTo(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        path.relativeVerticalLineTo(12.0f);
                        path.relativeCurveTo(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        path.relativeHorizontalLineTo(16.0f);
                        path.relativeCurveTo(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        path.lineTo(22.0f, 6.0f);
                        path.close();
                        path.moveTo(20.0f, 6.0f);
                        path.arcTo(-8.0f, 5.0f);
                        path.arcTo(-8.0f, -5.0f);
                        path.relativeHorizontalLineTo(16.0f);
                        path.close();
                        path.moveTo(20.0f, 18.0f);
                        path.lineTo(4.0f, 18.0f);
                        path.lineTo(4.0f, 8.0f);
                        path.arcTo(8.0f, 5.0f);
                        path.arcTo(8.0f, -5.0f);
                        path.relativeVerticalLineTo(10.0f);
                        path.close();
                        ImageVector.Builder.addPath$default(builder, path.nodes, fill);
                        ImageVector build = builder.build();
                        OutlinedEmailIcon.cache = build;
                        emailIcon = build;
                    }
                    SettingsComponents.drawSettingsRow(supportAction, R.string.support, WorkContentTriggers.rememberDrawModifier(emailIcon, composer), null, topStyle, false, false, composer, 512, 104);
                    boolean privacyChanged = composer.changed(repository);
                    Object privacyClick = composer.rememberedValue();
                    if (privacyChanged || privacyClick == empty) {
                        privacyClick = new SettingsLambda(repository, 3);
                        composer.updateRememberedValue(privacyClick);
                    }
                    Action privacyAction = (Action) privacyClick;
                    // Lock icon for the privacy row, cached once.
                    ImageVector lockIcon = OutlinedLockIcon.cache;
                    if (lockIcon == null) {
                        ImageVector.Builder builder = new ImageVector.Builder("Outlined.Lock", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = VectorDefaults.FILL_TYPE;
                        SolidColor fill = new SolidColor(Color.BLACK);
                        PathBuilder path = new PathBuilder(0);
                        path.moveTo(18.0f, 8.0f);
                        path.relativeHorizontalLineTo(-1.0f);
                        path.lineTo(17.0f, 6.0f);
                        path.relativeCurveTo(0.0f, -2.76f, -2.24f, -5.0f, -5.0f, -5.0f);
                        path.quadTo(7.0f, 3.24f, 7.0f, 6.0f);
                        path.relativeVerticalLineTo(2.0f);
                        path.lineTo(6.0f, 8.0f);
                        path.relativeCurveTo(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        path.relativeVerticalLineTo(10.0f);
                        path.relativeCurveTo(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        path.relativeHorizontalLineTo(12.0f);
                        path.relativeCurveTo(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        path.lineTo(20.0f, 10.0f);
                        path.relativeCurveTo(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                        path.close();
                        path.moveTo(9.0f, 6.0f);
                        path.relativeCurveTo(0.0f, -1.66f, 1.34f, -3.0f, 3.0f, -3.0f);
                        path.relativeQuadTo(3.0f, 1.34f, 3.0f, 3.0f);
                        path.relativeVerticalLineTo(2.0f);
                        path.lineTo(9.0f, 8.0f);
                        path.lineTo(9.0f, 6.0f);
                        path.close();
                        path.moveTo(18.0f, 20.0f);
                        path.lineTo(6.0f, 20.0f);
                        path.lineTo(6.0f, 10.0f);
                        path.relativeHorizontalLineTo(12.0f);
                        path.relativeVerticalLineTo(10.0f);
                        path.close();
                        path.moveTo(12.0f, 17.0f);
                        path.relativeCurveTo(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        path.relativeQuadTo(-0.9f, -2.0f, -2.0f, -2.0f);
                        path.relativeQuadTo(-2.0f, 0.9f, -2.0f, 2.0f);
                        path.relativeQuadTo(0.9f, 2.0f, 2.0f, 2.0f);
                        path.close();
                        ImageVector.Builder.addPath$default(builder, path.nodes, fill);
                        ImageVector build = builder.build();
                        OutlinedLockIcon.cache = build;
                        lockIcon = build;
                    }
                    // The privacy row sits in the middle of the about group and is the only row
                    // given a null style, with its own integer pair of 512 and 120.
                    SettingsComponents.drawSettingsRow(privacyAction, R.string.privacy_policy, WorkContentTriggers.rememberDrawModifier(lockIcon, composer), null, null, false, false, composer, 512, 120);
                    boolean termsChanged = composer.changed(repository);
                    Object termsClick = composer.rememberedValue();
                    if (termsChanged || termsClick == empty) {
                        termsClick = new SettingsLambda(repository, 4);
                        composer.updateRememberedValue(termsClick);
                    }
                    termsAction = (Action) termsClick;
                    // Info icon for the terms row, cached once.
                    infoIcon = OutlinedInfoIcon.cache;
                    if (infoIcon == null) {
                        ImageVector.Builder builder = new ImageVector.Builder("Outlined.Info", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = VectorDefaults.FILL_TYPE;
                        SolidColor fill = new SolidColor(Color.BLACK);
                        PathBuilder path = new PathBuilder(0);
                        path.moveTo(11.0f, 7.0f);
                        path.relativeHorizontalLineTo(2.0f);
                        path.relativeVerticalLineTo(2.0f);
                        path.relativeHorizontalLineTo(-2.0f);
                        path.close();
                        path.moveTo(11.0f, 11.0f);
                        path.relativeHorizontalLineTo(2.0f);
                        path.relativeVerticalLineTo(6.0f);
                        path.relativeHorizontalLineTo(-2.0f);
                        path.close();
                        path.moveTo(12.0f, 2.0f);
                        path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f);
                        path.relativeQuadTo(4.48f, 10.0f, 10.0f, 10.0f);
                        path.relativeQuadTo(10.0f, -4.48f, 10.0f, -10.0f);
                        path.quadTo(17.52f, 2.0f, 12.0f, 2.0f);
                        path.close();
                        path.moveTo(12.0f, 20.0f);
                        path.relativeCurveTo(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f);
                        path.relativeQuadTo(3.59f, -8.0f, 8.0f, -8.0f);
                        path.relativeQuadTo(8.0f, 3.59f, 8.0f, 8.0f);
                        path.relativeQuadTo(-3.59f, 8.0f, -8.0f, 8.0f);
                        path.close();
                        ImageVector.Builder.addPath$default(builder, path.nodes, fill);
                        infoIcon = builder.build();
                        OutlinedInfoIcon.cache = infoIcon;
                    }
                    // The terms row ends the about group with bottomStyle.
                    SettingsComponents.drawSettingsRow(termsAction, R.string.terms_and_conditions, WorkContentTriggers.rememberDrawModifier(infoIcon, composer), null, bottomStyle, false, false, composer, 197120, 72);
                    // Closes the column node opened above; the two replace groups were already
                    // closed inside their branches, so starts and ends stay balanced.
                    composer.endGroup(true);
                } else {
                    // Skipping leaves the previously emitted screen in place, without reading the
                    // repository or building any handler.
                    composer.skipToGroupEnd();
                }
                break;
            // Clickable box. first is the modifier it extends, second a MutableValue shared by
            // both callbacks, third the content drawn first inside the box, and fourth a column
            // whose section follows that content.
            case 1:
                Modifier itemModifier = (Modifier) first;
                MutableValue mutableValue = (MutableValue) second;
                ContentSlot slot = (ContentSlot) third;
                ContentColumn column = (ContentColumn) fourth;
                Composer columnComposer = (Composer) composerArg;
                int columnFlags = ((Integer) flagsArg).intValue();
                if (columnComposer.shouldExecute(columnFlags & 1, (columnFlags & 3) != 2)) {
                    // Remembered without a key check, unlike the handlers in case 0: the callback
                    // made on first composition stays bound to the first mutableValue seen, even
                    // if a later call passes another object.
                    Object modifierCallback = columnComposer.rememberedValue();
                    if (modifierCallback == empty) {
                        modifierCallback = new ValueChangeLambda(mutableValue, 1);
                        columnComposer.updateRememberedValue(modifierCallback);
                    }
                    // The click callback is attached to the caller's modifier before materialize,
                    // so it ends up on the box node itself.
                    Modifier clickableModifier = ModifierKt.onClick(itemModifier, (Function1) modifierCallback);
                    BoxMeasurePolicy boxPolicy = BoxKt.boxMeasurePolicy(Alignments.Start, true);
                    long columnKeyHash = columnComposer.compositeKeyHash;
                    // Uses the same 64-to-32-bit hash fold as the settings column.
                    int columnHash = (int) (columnKeyHash ^ (columnKeyHash >>> 32));
                    CompositionLocalMap columnLocalMap = columnComposer.localMap();
                    Modifier columnMaterialized = ComposedModifierKt.materialize(columnComposer, clickableModifier);
                    ComposeUiNode.Companion.getClass();
                    ConstructorFn columnConstructor = ComposeUi.constructor;
                    columnComposer.startReusableNode();
                    // Creates or reuses the node exactly as for the settings column.
                    if (columnComposer.inserting) {
                        columnComposer.createNode(columnConstructor);
                    } else {
                        columnComposer.useNode();
                    }
                    ComposerUpdater.set(columnComposer, ComposeUi.setMeasurePolicy, boxPolicy);
                    ComposerUpdater.set(columnComposer, ComposeUi.setLocalMap, columnLocalMap);
                    ComposerUpdater.setHash(columnComposer, columnHash, ComposeUi.setHash);
                    ComposerUpdater.update(columnComposer, ComposeUi.setBlock);
                    ComposerUpdater.set(columnComposer, ComposeUi.setModifier, columnMaterialized);
                    // Slot content is emitted inside the box before the section, with flags 0.
                    slot.content(columnComposer, 0);
                    // Remembered values are positional, so this second rememberedValue reads the
                    // next slot. Both remember steps must keep this order and run on every
                    // executed pass, or each slot would be read back as the wrong callback.
                    Object sectionCallback = columnComposer.rememberedValue();
                    if (sectionCallback == empty) {
                        sectionCallback = new ValueSelectLambda(mutableValue, 2);
                        columnComposer.updateRememberedValue(sectionCallback);
                    }
                    // The section receives the select callback and fixed flags of 6.
                    column.drawSection((Action) sectionCallback, columnComposer, 6);
                    columnComposer.endGroup(true);
                } else {
                    columnComposer.skipToGroupEnd();
                }
                break;
            // Text button. The caller's flags are unboxed, which still throws if the argument is
            // not an Integer, and then discarded; a fixed 65 passed through updateChangedFlags is
            // sent instead. Kinds 3 and 4 and the default follow the same pattern with 1, 385 and
            // 3073.
            case 2:
                Modifier buttonModifier = (Modifier) first;
                Painter painter = (Painter) second;
                String label = (String) third;
                Action onClick = (Action) fourth;
                Composer buttonComposer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                TextButtons.drawTextButton(buttonModifier, painter, label, onClick, buttonComposer, ComposerKt.updateChangedFlags(65));
                break;
            // Card: the captures are the action, modifier, style and shape, passed straight
            // through.
            case 3:
                Action value = (Action) first;
                Modifier cardModifier = (Modifier) second;
                CardStyle cardStyle = (CardStyle) third;
                CardShape cardShape = (CardShape) fourth;
                Composer cardComposer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                SettingsCardsKt.drawCard(value, cardModifier, cardStyle, cardShape, cardComposer, ComposerKt.updateChangedFlags(1));
                break;
            // Button row: four actions forwarded in capture order.
            case 4:
                Action privacyPolicyHub = (Action) first;
                Action yearlyRow = (Action) second;
                Action monthlyRow = (Action) third;
                Action lifetimeRow = (Action) fourth;
                Composer rowComposer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                ButtonRowKt.drawButtonRow(privacyPolicyHub, yearlyRow, monthlyRow, lifetimeRow, rowComposer, ComposerKt.updateChangedFlags(385));
                break;
            // Restore dialog, reached by any kind outside 0 to 4; first must be the repository and
            // second a ResultCallback2.
            default:
                PasswordRepository dialogRepository = (PasswordRepository) first;
                ResultCallback2 resultCallback = (ResultCallback2) second;
                Action state = (Action) third;
                Action subscriptionStore = (Action) fourth;
                Composer dialogComposer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                SettingsComponents.drawRestoreDialog(dialogRepository, resultCallback, state, subscriptionStore, dialogComposer, ComposerKt.updateChangedFlags(3073));
                break;
        }
        // Unit is the only result; whatever each branch draws lives in the composer.
        return unit;
    }

    // The fifth argument is ignored; kind comes from the last one.
    public SettingsContentLambda(Object first, Object second, Object third, Object fourth, int unused, int kind) {
        // Assigns the same fields as the five-argument constructor, so both constructors build
        // identical lambdas for the same captures and kind.
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
