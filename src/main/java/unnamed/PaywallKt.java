/*
 * Builds a paywall screen from composable functions that emit layout nodes through a UiComposer.
 * Paywall is the entry point. It starts PaywallEffects and hands a remembered callback to
 * DismissibleSheet.show. It then draws a close button and picks UnavailableContent, Loading or
 * PaywallContent from the unavailable and loading flags of the shared PaywallState, then shows any
 * pending alert. PaywallContent reads the plan list to draw Header, an optional TrialBadge, one
 * PlanItem per plan, and a footer with the purchase button, renewal note and two LinkText links.
 * Each function wraps its body in a restart group, so the composer can skip or re-run it on its
 * own.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.ralbelix.translator.R;

import java.util.Arrays;
import java.util.ListIterator;

/**
 * Holds only static composable functions and one shared shape constant; it keeps no instance
 * state.
 */
public abstract class PaywallKt {

    /**
     * Shared circular corner radius of 20 units. PlanItem and TrialBadge use this one value both
     * to clip their fill and to shape their border, so fill and outline line up.
     */
    public static final CornerRadiusValue CornerRadius = CornerRadiusFactory.circular(20.0F);

    /**
     * Draws a centered column with a bold title and a description; Paywall calls it when the
     * unavailable flag is set. Besides the composer it takes only the restart bits in $changed.
     */
    public static final void UnavailableContent(int $changed, UiComposer $composer) {
        // The integer key identifies this group among its siblings; the matching endRestartGroup
        // below closes it whether the body ran or was skipped.
        $composer.startRestartGroup(-202874043);
        // With no parameters to compare, the only condition is $changed itself: when it is 0 the
        // second argument is false and the composer may skip the body, keeping what it emitted
        // last time.
        if ($composer.shouldExecute($changed & 1, $changed != 0)) {
            UiModifier modifier = Paddings.symmetricDefault(Sizes.fillMaxSize, 32.0F, 0.0F, 2);
            HorizontalAlign centerHorizontally = Alignments.centerHorizontally;
            ColumnPolicy columnPolicy = ColumnLayouts.measurePolicy(Arrangements.center, centerHorizontally, $composer, 54);
            long keyHash = $composer.compoundKeyHash;
            // Folds the 64-bit compound key hash into an int by XORing its high and low halves;
            // for example 0x0000000100000002 becomes 1 ^ 2 = 3. The same fold is repeated for
            // every node in this file.
            int hash = (int) (keyHash ^ keyHash >>> 32);
            LocalsMap locals = $composer.getCurrentLocals();
            UiModifier materialized = ModifierMaterializer.materialize($composer, modifier);
            UiNode.COMPANION.getClass();
            NodeFactory factory = NodeSetters.factory;
            // Every startReusableNode must be paired with an end(true) once the node's children
            // are emitted; here that is the end(true) after both texts.
            $composer.startReusableNode();
            // On the first pass the composer is inserting and must build a fresh node from the
            // factory; on later passes it moves onto the node already in place.
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            // These calls push the measure policy, current locals, key hash and modifier into the
            // node. The onUpdate hook runs before the modifier is set, and every node in this file
            // keeps that order.
            NodeUpdater.set($composer, NodeSetters.setMeasurePolicy, columnPolicy);
            NodeUpdater.set($composer, NodeSetters.setLocals, locals);
            NodeUpdater.setKeyHash($composer, hash, NodeSetters.setKeyHash);
            NodeUpdater.runHook($composer, NodeSetters.onUpdate);
            NodeUpdater.set($composer, NodeSetters.setModifier, materialized);
            String title = StringResources.stringResource(R.string.paywall_unavailable_title, $composer);
            CompositionLocalKey typographyLocal = TypographyLocals.LocalTypography;
            TextStyleSpec titleStyle = ((TextStyles) $composer.consume(typographyLocal)).titleLarge;
            Texts.text(title, null, 0L, 0L, TextWeight.strong, 0L, null, new TextAlignment(3), 0L, 0, false, 0, 0,
                    titleStyle, $composer, 1572864, 0, 129982);
            String description = StringResources.stringResource(R.string.paywall_unavailable_description, $composer);
            TextStyleSpec descriptionStyle = ((TextStyles) $composer.consume(typographyLocal)).bodyLarge;
            // The description gets 12 units of padding on one edge only, the other three are 0,
            // which separates it from the title above.
            Texts.text(description, Paddings.edgesDefault(BlankModifier.INSTANCE, 0.0F, 12.0F, 0.0F, 0.0F, 13), 0L, 0L,
                    null, 0L, null, new TextAlignment(3), 0L, 0, false, 0, 0, descriptionStyle, $composer, 48, 0, 130044);
            $composer.end(true);
        } else {
            $composer.skipToGroupEnd();
        }
        // When endRestartGroup returns a scope, storing an update object as its block lets the
        // composer call this function again by itself, with the same $changed, when something it
        // read has changed.
        ScopeUpdate endedScope = $composer.endRestartGroup();
        if (endedScope != null) {
            endedScope.block = new ComposableUpdate($changed, 15);
        }
    }

    /**
     * Starts the paywall's background work. Reads the Context and PurchaseManager from composition
     * locals and gives them, together with the state and a holder for onFinish, to one remembered
     * suspend action.
     */
    public static final void PaywallEffects(PaywallState paywallState, Callback onFinish, UiComposer $composer, int $changed) {
        $composer.startRestartGroup(-29198369);
        // Values 2 or 4 describe paywallState (unchanged or changed) and 16 or 32 describe
        // onFinish, ORed over the caller's $changed. The mask 0x13 keeps bit 0 and the unchanged
        // bits of both parameters. With $changed 0 and both unchanged, dirty is 2 | 16 = 18, so
        // the test fails and the body may be skipped.
        int dirty = ($composer.changedInstance(paywallState) ? 4 : 2) | $changed | ($composer.changedInstance(onFinish) ? 32 : 16);
        if ($composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Context context = (Context) $composer.consume(AndroidLocals.LocalContext);
            PurchaseManager purchaseManager = (PurchaseManager) $composer.consume(AppLocals.LocalPurchaseManager);
            // The action receives this holder instead of onFinish itself, so it reaches the
            // callback through the holder.
            StateHolder currentOnFinish = MutableStateFactory.rememberState(onFinish, $composer);
            // The plain | runs every check even after one returns true; each changed call compares
            // against and records its own stored value, so skipping one would leave that record
            // out of step.
            boolean invalid = $composer.changedInstance(paywallState) | $composer.changed(currentOnFinish)
                    | $composer.changedInstance(purchaseManager) | $composer.changedInstance(context);
            Object effect = $composer.rememberedValue();
            // ComposerEmpty.Empty marks a slot that was never written. The action is therefore
            // built on the first pass and rebuilt only when one of its four inputs changes.
            if (invalid || effect == ComposerEmpty.Empty) {
                ProcessPhotoAction action = new ProcessPhotoAction(paywallState, purchaseManager, context, currentOnFinish, null, 16);
                $composer.updateRememberedValue(action);
                effect = action;
            }
            // The effect is keyed on UnitValue.INSTANCE, a value that never changes, so the key by
            // itself never causes a relaunch.
            SideEffects.launch($composer, (SuspendBlock) effect, UnitValue.INSTANCE);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdate endedScope = $composer.endRestartGroup();
        if (endedScope != null) {
            endedScope.block = new PaywallUpdate(paywallState, onFinish, $changed, 0);
        }
    }

    /**
     * Draws one underlined, clickable line of text from a string resource in the onSurfaceVariant
     * color; PaywallContent uses it for the terms and privacy links.
     */
    public static final void LinkText(int textRes, Callback onClick, UiComposer $composer, int $changed) {
        $composer.startRestartGroup(1650778664);
        // textRes is compared with changedInt, giving 4 when it differs from last pass and 2 when
        // not; onClick yields 32 or 16 the same way.
        int dirty = $changed | ($composer.changedInt(textRes) ? 4 : 2) | ($composer.changedInstance(onClick) ? 32 : 16);
        if ($composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            String legalText = StringResources.stringResource(textRes, $composer);
            TextStyleSpec style = ((TextStyles) $composer.consume(TypographyLocals.LocalTypography)).bodyMedium;
            long color = ((ColorPalette) $composer.consume(ColorLocals.LocalColors)).onSurfaceVariant;
            Texts.text(legalText, Clickables.clickable(BlankModifier.INSTANCE, false, null, null, onClick, 15), color, 0L,
                    null, 0L, TextDecorations.underline, null, 0L, 0, false, 0, 0, style, $composer,
                    805306368, 0, 130552);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdate endedScope = $composer.endRestartGroup();
        if (endedScope != null) {
            endedScope.block = new LinkTextUpdate(textRes, onClick, $changed, 2);
        }
    }

    /**
     * Fills the available space with a box that centers a circular progress indicator; Paywall
     * shows it while the loading flag is set.
     */
    public static final void Loading(int $changed, UiComposer $composer) {
        $composer.startRestartGroup(526932762);
        if ($composer.shouldExecute($changed & 1, $changed != 0)) {
            FillModifier fillMaxSize = Sizes.fillMaxSize;
            LayoutPolicy boxPolicy = BoxLayouts.measurePolicy(Alignments.center, false);
            long keyHash = $composer.compoundKeyHash;
            int hash = (int) (keyHash ^ keyHash >>> 32);
            LocalsMap locals = $composer.getCurrentLocals();
            UiModifier materialized = ModifierMaterializer.materialize($composer, fillMaxSize);
            UiNode.COMPANION.getClass();
            NodeFactory factory = NodeSetters.factory;
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            NodeUpdater.set($composer, NodeSetters.setMeasurePolicy, boxPolicy);
            NodeUpdater.set($composer, NodeSetters.setLocals, locals);
            NodeUpdater.setKeyHash($composer, hash, NodeSetters.setKeyHash);
            NodeUpdater.runHook($composer, NodeSetters.onUpdate);
            NodeUpdater.set($composer, NodeSetters.setModifier, materialized);
            ProgressIndicators.circular(null, 0L, 0.0F, 0L, 0, 0.0F, $composer, 0, 63);
            $composer.end(true);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdate endedScope = $composer.endRestartGroup();
        if (endedScope != null) {
            endedScope.block = new ComposableUpdate($changed, 17);
        }
    }

    /**
     * Draws the plan picker: a scrolling column with the header, an optional trial badge and the
     * plans, then a footer outside the scroll area with the purchase button, renewal note and two
     * links. Reads plans and busy from paywallState while composing.
     */
    public static final void PaywallContent(PaywallState paywallState, UiComposer $composer, int $changed) {
        HorizontalAlign centerHorizontally = Alignments.centerHorizontally;
        HorizontalAlign start = Alignments.start;
        $composer.startRestartGroup(-873840891);
        int dirty = $changed | ($composer.changedInstance(paywallState) ? 4 : 2);
        // Only paywallState has change bits here, so the mask is 3: dirty & 3 equals 2 exactly
        // when paywallState reported unchanged and bit 0 is clear.
        if ($composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            Activity activity = (Activity) $composer.consume(ActivityLocals.LocalActivity);
            // plans is walked three times below: to find the selected plan, to look for a trial,
            // and to emit one item per plan.
            SnapshotList plans = paywallState.plans;
            ListIterator iterator = plans.listIterator();
            Object found;
            // Advances until a plan has selected set. found keeps that plan, or null when none is
            // selected; with two selected plans only the first counts.
            do {
                SnapshotListIterator planIterator = (SnapshotListIterator) iterator;
                if (!planIterator.hasNext()) {
                    found = null;
                    break;
                }
                found = planIterator.next();
            } while (!((Plan) found).selected);
            Plan selectedPlan = (Plan) found;
            FillModifier fillMaxSize = Sizes.fillMaxSize;
            VerticalArrangement top = Arrangements.top;
            // The outer column stacks the scrolling area and the footer from the top, aligned to
            // start.
            ColumnPolicy outerPolicy = ColumnLayouts.measurePolicy(top, start, $composer, 0);
            long keyHash = $composer.compoundKeyHash;
            int hash = (int) (keyHash ^ keyHash >>> 32);
            LocalsMap locals = $composer.getCurrentLocals();
            UiModifier outerModifier = ModifierMaterializer.materialize($composer, fillMaxSize);
            UiNode.COMPANION.getClass();
            NodeFactory factory = NodeSetters.factory;
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
            NodeUpdater.set($composer, setMeasurePolicy, outerPolicy);
            NodeSetter setLocals = NodeSetters.setLocals;
            NodeUpdater.set($composer, setLocals, locals);
            Integer keyHashValue = hash;
            NodeSetter setKeyHash = NodeSetters.setKeyHash;
            NodeUpdater.setKeyHash($composer, keyHashValue, setKeyHash);
            NodeHook onUpdate = NodeSetters.onUpdate;
            NodeUpdater.runHook($composer, onUpdate);
            NodeSetter setModifier = NodeSetters.setModifier;
            NodeUpdater.set($composer, setModifier, outerModifier);
            // The scrolling column takes weight 1 with fill, then full width, then vertical
            // scrolling with a remembered scroll state, then 20 units of horizontal padding. The
            // weight gives it the height the footer leaves free, so the footer stays below it.
            UiModifier scrollModifier = Paddings.symmetricDefault(
                    Scrolling.verticalScroll(new WeightModifier(1.0F, true).then(Sizes.fillMaxWidth),
                            Scrolling.rememberScrollState($composer)), 20.0F, 0.0F, 2);
            ColumnPolicy scrollPolicy = ColumnLayouts.measurePolicy(top, centerHorizontally, $composer, 48);
            long scrollKeyHash = $composer.compoundKeyHash;
            int scrollHash = (int) (scrollKeyHash ^ scrollKeyHash >>> 32);
            LocalsMap scrollLocals = $composer.getCurrentLocals();
            UiModifier scrollMaterialized = ModifierMaterializer.materialize($composer, scrollModifier);
            // Reuses the outer factory. This node becomes a child of the outer column because that
            // column has not been ended yet.
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            NodeUpdater.set($composer, setMeasurePolicy, scrollPolicy);
            NodeUpdater.set($composer, setLocals, scrollLocals);
            // Sets the key hash and runs onUpdate in one helper call, the same two steps the outer
            // node does separately.
            ComposeHelpers.setKeyHashAndRunHook(scrollHash, $composer, setKeyHash, $composer, onUpdate);
            NodeUpdater.set($composer, setModifier, scrollMaterialized);
            Header(0, $composer);
            BlankModifier blank = BlankModifier.INSTANCE;
            // Show the trial badge only when some plan offers a trial
            trialCheck: {
                // Labelled blocks pick the branch. break noTrial jumps to the empty replace group,
                // while the badge branch closes its own group and breaks out of trialCheck,
                // skipping the empty one.
                noTrial: {
                    // A non-empty list is scanned for a plan with non-null trialDays, and an empty
                    // list goes straight to the empty group. For example, plans with trialDays
                    // null and 7 reach the badge on the second item.
                    if (plans == null || !plans.isEmpty()) {
                        ListIterator trialIterator = plans.listIterator();
                        SnapshotListIterator planIterator;
                        do {
                            planIterator = (SnapshotListIterator) trialIterator;
                            if (!planIterator.hasNext()) {
                                break noTrial;
                            }
                        } while (((Plan) planIterator.next()).trialDays == null);
                        // The two branches open replace groups with different keys, so switching
                        // between badge and no badge replaces this part of the tree. The empty
                        // branch still opens and closes its group so both paths leave the same
                        // group structure.
                        $composer.startReplaceGroup(1407418358);
                        TrialBadge(Paddings.edgesDefault(blank, 0.0F, 22.0F, 0.0F, 0.0F, 13), $composer, 6);
                        $composer.end(false);
                        break trialCheck;
                    }
                }
                $composer.startReplaceGroup(1407505809);
                $composer.end(false);
            }
            // The plan list column gets 20 units of padding above it and a semantics block from
            // SemanticsLambda(23); its children are spaced 12 units apart.
            UiModifier planListModifier = SemanticsModifiers.semantics(
                    Paddings.edgesDefault(blank, 0.0F, 20.0F, 0.0F, 0.0F, 13), false, new SemanticsLambda(23));
            ColumnPolicy planListPolicy = ColumnLayouts.measurePolicy(
                    new SpacedArrangement(12.0F, true, new AlignLambda(1)), start, $composer, 6);
            long planListKeyHash = $composer.compoundKeyHash;
            int planListHash = (int) (planListKeyHash ^ planListKeyHash >>> 32);
            LocalsMap planListLocals = $composer.getCurrentLocals();
            UiModifier planListMaterialized = ModifierMaterializer.materialize($composer, planListModifier);
            UiNode.COMPANION.getClass();
            NodeFactory planListFactory = NodeSetters.factory;
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(planListFactory);
            } else {
                $composer.useNode();
            }
            NodeUpdater.set($composer, NodeSetters.setMeasurePolicy, planListPolicy);
            NodeUpdater.set($composer, NodeSetters.setLocals, planListLocals);
            NodeUpdater.setKeyHash($composer, planListHash, NodeSetters.setKeyHash);
            NodeUpdater.runHook($composer, NodeSetters.onUpdate);
            NodeUpdater.set($composer, NodeSetters.setModifier, planListMaterialized);
            // The loop gets its own replace group because the number of plans, and so the number
            // of remembered slots it uses, can differ between passes.
            $composer.startReplaceGroup(1114525535);
            ListIterator planListIterator = plans.listIterator();
            EmptyMarker empty;
            while (true) {
                SnapshotListIterator planIterator = (SnapshotListIterator) planListIterator;
                boolean hasNext = planIterator.hasNext();
                empty = ComposerEmpty.Empty;
                if (!hasNext) {
                    break;
                }
                Plan plan = (Plan) planIterator.next();
                // Each plan's click action lives in the slot after the previous item's. It is
                // rebuilt when paywallState or that plan changed, so the order of the plans
                // decides which slot each action uses.
                boolean invalid = $composer.changedInstance(paywallState) | $composer.changed(plan);
                Object onPlanClick = $composer.rememberedValue();
                if (invalid || onPlanClick == empty) {
                    onPlanClick = new PairAction(5, paywallState, plan);
                    $composer.updateRememberedValue(onPlanClick);
                }
                PlanItem(plan, (Callback) onPlanClick, $composer, 0);
            }
            // Closes, in order, the loop's replace group, the plan list column and the scrolling
            // column; the outer column stays open for the footer.
            $composer.end(false);
            $composer.end(true);
            $composer.end(true);
            FillModifier fillMaxWidth = Sizes.fillMaxWidth;
            // The footer is a sibling of the scrolling column, padded 20 units across and 16 up
            // and down, so it stays in view while the plans scroll.
            UiModifier footerModifier = Paddings.symmetric(fillMaxWidth, 20.0F, 16.0F);
            ColumnPolicy footerPolicy = ColumnLayouts.measurePolicy(top, centerHorizontally, $composer, 48);
            long footerKeyHash = $composer.compoundKeyHash;
            int footerHash = (int) (footerKeyHash ^ footerKeyHash >>> 32);
            LocalsMap footerLocals = $composer.getCurrentLocals();
            UiModifier footerMaterialized = ModifierMaterializer.materialize($composer, footerModifier);
            UiNode.COMPANION.getClass();
            NodeFactory footerFactory = NodeSetters.factory;
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(footerFactory);
            } else {
                $composer.useNode();
            }
            NodeSetter footerSetMeasurePolicy = NodeSetters.setMeasurePolicy;
            NodeUpdater.set($composer, footerSetMeasurePolicy, footerPolicy);
            NodeSetter footerSetLocals = NodeSetters.setLocals;
            NodeUpdater.set($composer, footerSetLocals, footerLocals);
            Integer footerKeyHashValue = footerHash;
            NodeSetter footerSetKeyHash = NodeSetters.setKeyHash;
            NodeUpdater.setKeyHash($composer, footerKeyHashValue, footerSetKeyHash);
            NodeHook footerOnUpdate = NodeSetters.onUpdate;
            NodeUpdater.runHook($composer, footerOnUpdate);
            NodeSetter footerSetModifier = NodeSetters.setModifier;
            NodeUpdater.set($composer, footerSetModifier, footerMaterialized);
            // Picks the button label from the selected plan: start-trial when its trialDays is
            // non-null, continue otherwise, including when no plan is selected. For example, a
            // selected plan with trialDays 3 gives paywall_start_trial.
            int buttonTextRes = (selectedPlan != null ? selectedPlan.trialDays : null) != null
                    ? R.string.paywall_start_trial : R.string.paywall_continue;
            // busy is read from its state holder while composing and passed to the button, so a
            // change to it can bring this function back for a new pass.
            boolean busy = (Boolean) paywallState.busy.getValue();
            // The purchase action captures the Activity from LocalActivity and the state, so it is
            // rebuilt when either instance changes.
            boolean purchaseInvalid = $composer.changedInstance(activity) | $composer.changedInstance(paywallState);
            Object onPurchase = $composer.rememberedValue();
            if (purchaseInvalid || onPurchase == empty) {
                onPurchase = new PairAction(6, activity, paywallState);
                $composer.updateRememberedValue(onPurchase);
            }
            Buttons.primaryButton(buttonTextRes, busy, fillMaxWidth, null, (Callback) onPurchase, $composer, 384, 8);
            // The renewal note is centered small text with 10 units of padding above it, made
            // clickable with a remembered PaywallAction built from the state.
            String renewal = StringResources.stringResource(R.string.paywall_renewal, $composer);
            TextStyleSpec renewalStyle = ((TextStyles) $composer.consume(TypographyLocals.LocalTypography)).bodySmall;
            long renewalColor = ((ColorPalette) $composer.consume(ColorLocals.LocalColors)).onSurfaceVariant;
            UiModifier renewalPadding = Paddings.edgesDefault(blank, 0.0F, 10.0F, 0.0F, 0.0F, 13);
            boolean renewalInvalid = $composer.changedInstance(paywallState);
            Object onRenewalClick = $composer.rememberedValue();
            // The renewal, terms and privacy callbacks are each a PaywallAction built with its own
            // integer and kept in its own slot, rebuilt only when paywallState changes.
            if (renewalInvalid || onRenewalClick == empty) {
                onRenewalClick = new PaywallAction(paywallState, 2);
                $composer.updateRememberedValue(onRenewalClick);
            }
            Texts.text(renewal, Clickables.clickable(renewalPadding, false, null, null, (Callback) onRenewalClick, 15),
                    renewalColor, 0L, null, 0L, null, new TextAlignment(3), 0L, 0, false, 0, 0, renewalStyle,
                    $composer, 0, 0, 130040);
            UiModifier linksPadding = Paddings.edgesDefault(blank, 0.0F, 10.0F, 0.0F, 0.0F, 13);
            // The links row places its two children 20 units apart and aligns them to the top.
            RowPolicy linksPolicy = RowLayouts.measurePolicy(
                    new SpacedArrangement(20.0F, true, new AlignLambda(1)), Alignments.top, $composer, 6);
            long linksKeyHash = $composer.compoundKeyHash;
            int linksHash = (int) (linksKeyHash ^ linksKeyHash >>> 32);
            LocalsMap linksLocals = $composer.getCurrentLocals();
            UiModifier linksMaterialized = ModifierMaterializer.materialize($composer, linksPadding);
            $composer.startReusableNode();
            if ($composer.inserting) {
                // Reuses footerFactory and the footer setters for the links row, which becomes a
                // child of the still-open footer column.
                $composer.createNode(footerFactory);
            } else {
                $composer.useNode();
            }
            NodeUpdater.set($composer, footerSetMeasurePolicy, linksPolicy);
            NodeUpdater.set($composer, footerSetLocals, linksLocals);
            ComposeHelpers.setKeyHashAndRunHook(linksHash, $composer, footerSetKeyHash, $composer, footerOnUpdate);
            NodeUpdater.set($composer, footerSetModifier, linksMaterialized);
            boolean termsInvalid = $composer.changedInstance(paywallState);
            Object onTermsClick = $composer.rememberedValue();
            if (termsInvalid || onTermsClick == empty) {
                onTermsClick = new PaywallAction(paywallState, 3);
                $composer.updateRememberedValue(onTermsClick);
            }
            LinkText(R.string.terms_and_conditions, (Callback) onTermsClick, $composer, 0);
            boolean privacyInvalid = $composer.changedInstance(paywallState);
            Object onPrivacyClick = $composer.rememberedValue();
            if (privacyInvalid || onPrivacyClick == empty) {
                onPrivacyClick = new PaywallAction(paywallState, 4);
                $composer.updateRememberedValue(onPrivacyClick);
            }
            LinkText(R.string.privacy_policy, (Callback) onPrivacyClick, $composer, 0);
            // Closes the links row, then the footer column, then the outer column opened at the
            // top of the body.
            $composer.end(true);
            $composer.end(true);
            $composer.end(true);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdate endedScope = $composer.endRestartGroup();
        if (endedScope != null) {
            endedScope.block = new CallbackRouter(paywallState, $changed, 21);
        }
    }

    /**
     * Entry point for the paywall screen. paywallState feeds every child, while onFinish is only
     * passed on to PaywallEffects.
     */
    public static final void Paywall(PaywallState paywallState, Callback onFinish, UiComposer $composer, int $changed) {
        $composer.startRestartGroup(-1453863690);
        int dirty = ($composer.changedInstance(paywallState) ? 4 : 2) | $changed | ($composer.changedInstance(onFinish) ? 32 : 16);
        if ($composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // Keeps bits 1 to 3 of dirty, the paywallState part, for PaywallContent, whose single
            // parameter uses the same positions. Bits 1 to 6 (0x7e) go to PaywallEffects, which
            // takes both parameters in the same order. For example, dirty 20 (state changed,
            // onFinish unchanged) gives 4 and 20.
            int stateDirty = dirty & 0xe;
            // PaywallEffects runs before any node is emitted, at the same position on every pass,
            // so its remembered action keeps the same slot.
            PaywallEffects(paywallState, onFinish, $composer, dirty & 0x7e);
            boolean backInvalid = $composer.changedInstance(paywallState);
            Object onBack = $composer.rememberedValue();
            EmptyMarker empty = ComposerEmpty.Empty;
            if (backInvalid || onBack == empty) {
                onBack = new PaywallAction(paywallState, 0);
                $composer.updateRememberedValue(onBack);
            }
            // Passes the remembered PaywallAction built with 0 to DismissibleSheet.show; it is
            // rebuilt only when paywallState changes.
            DismissibleSheet.show(false, (Callback) onBack, $composer, 0, 1);
            // Full-size fill in the palette's background color, followed by the extra modifier
            // block from ModifierLambda(21).
            UiModifier screenModifier = ModifierBuilders.withBlock(
                    Backgrounds.background(Sizes.fillMaxSize,
                            ((ColorPalette) $composer.consume(ColorLocals.LocalColors)).background, Shapes.rectangle),
                    new ModifierLambda(21));
            ColumnPolicy columnPolicy = ColumnLayouts.measurePolicy(Arrangements.top, Alignments.start, $composer, 0);
            long keyHash = $composer.compoundKeyHash;
            int hash = (int) (keyHash ^ keyHash >>> 32);
            LocalsMap locals = $composer.getCurrentLocals();
            UiModifier materialized = ModifierMaterializer.materialize($composer, screenModifier);
            UiNode.COMPANION.getClass();
            NodeFactory factory = NodeSetters.factory;
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            NodeUpdater.set($composer, NodeSetters.setMeasurePolicy, columnPolicy);
            NodeUpdater.set($composer, NodeSetters.setLocals, locals);
            NodeUpdater.setKeyHash($composer, hash, NodeSetters.setKeyHash);
            NodeUpdater.runHook($composer, NodeSetters.onUpdate);
            NodeUpdater.set($composer, NodeSetters.setModifier, materialized);
            boolean closeInvalid = $composer.changedInstance(paywallState);
            Object onClose = $composer.rememberedValue();
            if (closeInvalid || onClose == empty) {
                onClose = new PaywallAction(paywallState, 1);
                $composer.updateRememberedValue(onClose);
            }
            IconButtons.iconButton((Callback) onClose, Paddings.all(BlankModifier.INSTANCE, 4.0F), false, null, null,
                    PaywallLambdas.iconContent, $composer, 1572912, 60);
            // unavailable wins over loading: with both true only UnavailableContent is drawn, and
            // PaywallContent appears only when both are false. Each branch has its own replace
            // group key, so switching branches swaps the subtree.
            if ((Boolean) paywallState.unavailable.getValue()) {
                $composer.startReplaceGroup(1188718548);
                UnavailableContent(0, $composer);
                $composer.end(false);
            } else if ((Boolean) paywallState.loading.getValue()) {
                $composer.startReplaceGroup(1188720329);
                Loading(0, $composer);
                $composer.end(false);
            } else {
                $composer.startReplaceGroup(1188721305);
                PaywallContent(paywallState, $composer, stateDirty);
                $composer.end(false);
            }
            // Closes the screen column before the alert, so the alert is emitted after it, not as
            // one of its children.
            $composer.end(true);
            // A null alert still opens an empty replace group, so both branches close with the
            // single end(false) below; the two keys differ by one.
            PaywallAlert alert = (PaywallAlert) paywallState.alert.getValue();
            if (alert == null) {
                $composer.startReplaceGroup(-1602115086);
            } else {
                $composer.startReplaceGroup(-1602115085);
                PaywallAlerts.show(alert, $composer, 0);
            }
            $composer.end(false);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdate endedScope = $composer.endRestartGroup();
        if (endedScope != null) {
            endedScope.block = new PaywallUpdate(paywallState, onFinish, $changed, 1);
        }
    }

    /**
     * Draws one selectable plan row: a selection indicator, the plan title, and a price column
     * showing either the trial offer or the plain price. Selection changes the fill, border, title
     * color and price weight.
     */
    public static final void PlanItem(Plan plan, Callback onClick, UiComposer $composer, int $changed) {
        $composer.startRestartGroup(-20278);
        // plan is checked with changed rather than changedInstance, so an equal plan object counts
        // as unchanged, not only the same instance.
        int dirty = $changed | ($composer.changed(plan) ? 4 : 2) | ($composer.changedInstance(onClick) ? 32 : 16);
        if ($composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            String price = plan.price;
            boolean selected = plan.selected;
            Integer trialDays = plan.trialDays;
            // Formats the price line from plan.price and the period text from plan.periodRes; the
            // trial branch later reuses this priceText inside paywall_then_price.
            String priceText = StringResources.formattedStringResource(R.string.paywall_price_per_period,
                    new Object[]{price, StringResources.stringResource(plan.periodRes, $composer)}, $composer);
            UiModifier heightModifier = Sizes.heightIn(Sizes.fillMaxWidth, 68.0F, 0.0F, 2);
            CornerRadiusValue shape = PaywallKt.CornerRadius;
            UiModifier clipped = Clipping.clip(heightModifier, shape);
            long background;
            // Selected rows fill with primary at 12% alpha, others with the surface color. Each
            // color is read inside its own replace group, closed by the shared end(false) below.
            if (selected) {
                $composer.startReplaceGroup(-19473603);
                background = ColorUtils.copyAlpha(0.12F, ((ColorPalette) $composer.consume(ColorLocals.LocalColors)).primary);
            } else {
                $composer.startReplaceGroup(-19472431);
                background = ((ColorPalette) $composer.consume(ColorLocals.LocalColors)).surface;
            }
            $composer.end(false);
            UiModifier backgrounded = Backgrounds.background(clipped, background, Shapes.rectangle);
            // Selected rows get a 2-unit primary border, others a 1-unit outlineVariant border,
            // both shaped by the shared CornerRadius.
            float borderWidth = selected ? 2.0F : 1.0F;
            long borderColor;
            if (selected) {
                $composer.startReplaceGroup(-19467311);
                borderColor = ((ColorPalette) $composer.consume(ColorLocals.LocalColors)).primary;
            } else {
                $composer.startReplaceGroup(-19466504);
                borderColor = ((ColorPalette) $composer.consume(ColorLocals.LocalColors)).outlineVariant;
            }
            $composer.end(false);
            SolidBrush brush = new SolidBrush(borderColor);
            UiModifier bordered = backgrounded.then(new BorderModifier(borderWidth, brush, shape));
            SemanticRole role = new SemanticRole(3);
            boolean highlighted;
            // The selectable modifier carries the selected flag, role SemanticRole(3) and onClick,
            // so a tap anywhere on the row calls onClick. highlighted is assigned inline here and
            // later picks the title color and price weight.
            UiModifier rowModifier = Paddings.edges(
                    bordered.then(new SelectableModifier(highlighted = selected, null, null, true, true, role, onClick)),
                    8.0F, 8.0F, 16.0F, 8.0F);
            VerticalAlign centerVertically = Alignments.centerVertically;
            RowPolicy rowPolicy = RowLayouts.measurePolicy(Arrangements.start, centerVertically, $composer, 48);
            long keyHash = $composer.compoundKeyHash;
            int hash = (int) (keyHash ^ keyHash >>> 32);
            LocalsMap locals = $composer.getCurrentLocals();
            UiModifier rowMaterialized = ModifierMaterializer.materialize($composer, rowModifier);
            UiNode.COMPANION.getClass();
            NodeFactory factory = NodeSetters.factory;
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
            NodeUpdater.set($composer, setMeasurePolicy, rowPolicy);
            NodeSetter setLocals = NodeSetters.setLocals;
            NodeUpdater.set($composer, setLocals, locals);
            Integer keyHashValue = hash;
            NodeSetter setKeyHash = NodeSetters.setKeyHash;
            NodeUpdater.setKeyHash($composer, keyHashValue, setKeyHash);
            NodeHook onUpdate = NodeSetters.onUpdate;
            NodeUpdater.runHook($composer, onUpdate);
            NodeSetter setModifier = NodeSetters.setModifier;
            NodeUpdater.set($composer, setModifier, rowMaterialized);
            boolean indicatorSelected = plan.selected;
            BlankModifier blank = BlankModifier.INSTANCE;
            // The indicator reads plan.selected again, which matches selected since both come from
            // the same plan object.
            SelectionIndicators.indicator(indicatorSelected, Sizes.size(blank, 40.0F), false, null, $composer, 432);
            String title = StringResources.stringResource(plan.titleRes, $composer);
            CompositionLocalKey typographyLocal = TypographyLocals.LocalTypography;
            TextStyleSpec titleStyle = ((TextStyles) $composer.consume(typographyLocal)).titleMedium;
            TextWeight strong = TextWeight.strong;
            long titleColor;
            if (highlighted) {
                $composer.startReplaceGroup(10271797);
                titleColor = ((ColorPalette) $composer.consume(ColorLocals.LocalColors)).primary;
            } else {
                $composer.startReplaceGroup(10272599);
                titleColor = ((ColorPalette) $composer.consume(ColorLocals.LocalColors)).onSurface;
            }
            $composer.end(false);
            // The title gets 9 units of padding on one side and weight 1 with fill, so it takes
            // the row's free width and pushes the price column to the end.
            Texts.text(title, Paddings.edgesDefault(blank, 9.0F, 0.0F, 0.0F, 0.0F, 14).then(new WeightModifier(1.0F, true)),
                    titleColor, 0L, strong, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, $composer, 1572864, 0, 131000);
            HorizontalAlign end = Alignments.end;
            ColumnPolicy priceColumnPolicy = ColumnLayouts.measurePolicy(Arrangements.top, end, $composer, 48);
            long priceKeyHash = $composer.compoundKeyHash;
            int priceHash = (int) (priceKeyHash ^ priceKeyHash >>> 32);
            LocalsMap priceLocals = $composer.getCurrentLocals();
            // The price column has no modifier of its own and aligns its lines to the end.
            UiModifier priceMaterialized = ModifierMaterializer.materialize($composer, blank);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            NodeUpdater.set($composer, setMeasurePolicy, priceColumnPolicy);
            NodeUpdater.set($composer, setLocals, priceLocals);
            ComposeHelpers.setKeyHashAndRunHook(priceHash, $composer, setKeyHash, $composer, onUpdate);
            NodeUpdater.set($composer, setModifier, priceMaterialized);
            // With a trial, shows the plural free-days line and the formatted price under it;
            // without one, only the price.
            if (trialDays != null) {
                $composer.startReplaceGroup(-1481959703);
                int days = trialDays;
                Object[] formatArgs = {trialDays};
                // getQuantityString picks the plural form from days and formats it with trialDays;
                // for trialDays 7 both the quantity and the argument are 7. Arrays.copyOf passes a
                // one-element copy of formatArgs as the varargs array.
                Texts.text(((Resources) $composer.consume(AndroidLocals.LocalResources))
                        .getQuantityString(R.plurals.paywall_free_for_days, days, Arrays.copyOf(formatArgs, 1)), null, 0L,
                        0L, strong, 0L, null, null, 0L, 0, false, 0, 0,
                        ((TextStyles) $composer.consume(typographyLocal)).titleMedium, $composer, 1572864, 0, 131006);
                String thenPrice = StringResources.formattedStringResource(R.string.paywall_then_price, new Object[]{priceText}, $composer);
                TextStyleSpec thenStyle = ((TextStyles) $composer.consume(typographyLocal)).bodyMedium;
                long thenColor = ((ColorPalette) $composer.consume(ColorLocals.LocalColors)).onSurfaceVariant;
                Texts.text(thenPrice, Paddings.edgesDefault(blank, 0.0F, 3.0F, 0.0F, 0.0F, 13), thenColor, 0L, null, 0L,
                        null, null, 0L, 0, false, 0, 0, thenStyle, $composer, 48, 0, 131064);
                $composer.end(false);
            } else {
                $composer.startReplaceGroup(-1481355234);
                TextStyleSpec priceStyle = ((TextStyles) $composer.consume(typographyLocal)).bodyLarge;
                // The price is medium weight when the row is not highlighted and strong when it
                // is.
                Texts.text(priceText, null, 0L, 0L, !highlighted ? TextWeight.medium : strong, 0L, null, null, 0L, 0,
                        false, 0, 0, priceStyle, $composer, 0, 0, 131006);
                $composer.end(false);
            }
            // Closes the price column, then the row node.
            $composer.end(true);
            $composer.end(true);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdate endedScope = $composer.endRestartGroup();
        if (endedScope != null) {
            endedScope.block = new PlanItemUpdate(plan, onClick, $changed, 24);
        }
    }

    /**
     * Draws the top of the scroll area: a 96-unit icon tinted primary, a bold centered title and a
     * centered subtitle below it.
     */
    public static final void Header(int $changed, UiComposer $composer) {
        $composer.startRestartGroup(1320702462);
        if ($composer.shouldExecute($changed & 1, $changed != 0)) {
            PainterAsset painter = PainterResources.painterResource(R.drawable.translate, $composer);
            long tint = ((ColorPalette) $composer.consume(ColorLocals.LocalColors)).primary;
            BlankModifier blank = BlankModifier.INSTANCE;
            IconViews.painterIcon(painter, null, Sizes.size(blank, 96.0F), tint, $composer, 440, 0);
            String title = StringResources.stringResource(R.string.paywall_title, $composer);
            CompositionLocalKey typographyLocal = TypographyLocals.LocalTypography;
            TextStyleSpec titleStyle = ((TextStyles) $composer.consume(typographyLocal)).headlineLarge;
            TextWeight strong = TextWeight.strong;
            Texts.text(title, Paddings.edgesDefault(blank, 0.0F, 14.0F, 0.0F, 0.0F, 13), 0L, 0L, strong, 0L, null,
                    new TextAlignment(3), 0L, 0, false, 0, 0, titleStyle, $composer, 1572912, 0, 129980);
            String subtitle = StringResources.stringResource(R.string.paywall_subtitle, $composer);
            TextStyleSpec subtitleStyle = ((TextStyles) $composer.consume(typographyLocal)).bodyLarge;
            Texts.text(subtitle, Paddings.edgesDefault(blank, 0.0F, 10.0F, 0.0F, 0.0F, 13), 0L, 0L, null, 0L, null,
                    new TextAlignment(3), 0L, 0, false, 0, 0, subtitleStyle, $composer, 48, 0, 130044);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdate endedScope = $composer.endRestartGroup();
        if (endedScope != null) {
            endedScope.block = new ComposableUpdate($changed, 16);
        }
    }

    /**
     * Draws a full-width rounded box at least 66 units tall, tinted primary at 10% alpha with a
     * 1.5-unit primary border, holding a check icon, an 18-unit gap and the trial-included text.
     */
    public static final void TrialBadge(UiModifier modifier, UiComposer $composer, int $changed) {
        $composer.startRestartGroup(953760939);
        // modifier is not compared here, so the skip rests on the caller's bits alone.
        // PaywallContent passes 6, and 6 & 3 is 2, so on later passes the body may be skipped.
        if ($composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
            // The caller's modifier is applied first, so padding it brings sits outside the clip,
            // fill and border.
            UiModifier heightModifier = Sizes.heightIn(modifier.then(Sizes.fillMaxWidth), 66.0F, 0.0F, 2);
            CornerRadiusValue shape = PaywallKt.CornerRadius;
            UiModifier clipped = Clipping.clip(heightModifier, shape);
            CompositionLocalKey colorsLocal = ColorLocals.LocalColors;
            UiModifier backgrounded = Backgrounds.background(clipped,
                    ColorUtils.copyAlpha(0.1F, ((ColorPalette) $composer.consume(colorsLocal)).primary), Shapes.rectangle);
            long borderColor = ((ColorPalette) $composer.consume(colorsLocal)).primary;
            SolidBrush brush = new SolidBrush(borderColor);
            UiModifier rowModifier = Paddings.symmetricDefault(backgrounded.then(new BorderModifier(1.5F, brush, shape)), 17.0F, 0.0F, 2);
            VerticalAlign centerVertically = Alignments.centerVertically;
            RowPolicy rowPolicy = RowLayouts.measurePolicy(Arrangements.start, centerVertically, $composer, 48);
            long keyHash = $composer.compoundKeyHash;
            int hash = (int) (keyHash ^ keyHash >>> 32);
            LocalsMap locals = $composer.getCurrentLocals();
            UiModifier materialized = ModifierMaterializer.materialize($composer, rowModifier);
            UiNode.COMPANION.getClass();
            NodeFactory factory = NodeSetters.factory;
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            NodeUpdater.set($composer, NodeSetters.setMeasurePolicy, rowPolicy);
            NodeUpdater.set($composer, NodeSetters.setLocals, locals);
            NodeUpdater.setKeyHash($composer, hash, NodeSetters.setKeyHash);
            NodeUpdater.runHook($composer, NodeSetters.onUpdate);
            NodeUpdater.set($composer, NodeSetters.setModifier, materialized);
            VectorAsset icon = CheckIcon.get();
            long tint = ((ColorPalette) $composer.consume(colorsLocal)).primary;
            IconViews.vectorIcon(icon, null, Sizes.size(BlankModifier.INSTANCE, 30.0F), tint, $composer, 432, 0);
            Spacers.spacer($composer, Sizes.width(18.0F));
            String trialIncludedText = StringResources.stringResource(R.string.paywall_trial_included, $composer);
            TextStyleSpec style = ((TextStyles) $composer.consume(TypographyLocals.LocalTypography)).titleMedium;
            TextWeight strong = TextWeight.strong;
            Texts.text(trialIncludedText, null, ((ColorPalette) $composer.consume(colorsLocal)).primary, 0L, strong, 0L,
                    null, null, 0L, 0, false, 0, 0, style, $composer, 1572864, 0, 131002);
            $composer.end(true);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdate endedScope = $composer.endRestartGroup();
        if (endedScope != null) {
            endedScope.block = new TrialBadgeUpdate(modifier, $changed, 1);
        }
    }
}
