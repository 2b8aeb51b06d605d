/*
 * Implements one apply function whose variant selects among many small mappings: semantics
 * setters, layout property writes, event and map formatting, recording-config field reads and
 * constant results. Each branch casts its input to the type it expects, so passing the wrong kind
 * of object for a variant throws ClassCastException. Branches that only cause side effects return
 * Unit.INSTANCE.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;

import com.posthog.PostHogEvent;

import java.util.Arrays;
import java.util.Map;

public final class Mapper implements JobHandle {

    public final int variant;

    public Mapper(int parameter) {
         this.variant = parameter;
    }

    @Override
    public final Object apply(Object input) {
        int selector = this.variant;
        Unit unitResult = Unit.INSTANCE;

        switch (selector) {
            case 0:
                TreeNode receiver = (TreeNode)input;
                return !(receiver instanceof PlaceholderNode);
            case 1:
                PropertyScope receiverContext = (PropertyScope)input;
                // The width comes from the high 32 bits of the packed layout size; the offset
                // property is reset to 0 alongside it.
                float width = (int) (receiverContext.layoutInfo().packedSize() >> 32);
                receiverContext.set(ScopeProperty.WIDTH, width);
                receiverContext.set(ScopeProperty.OFFSET, 0f);
                return unitResult;
            case 2:
                SemanticsReceiver nodeOwner = (SemanticsReceiver)input;
                SemanticsKinds.COMPANION.getClass();
                SemanticsSetters.applyKind(nodeOwner, SemanticsKindValues.DEFAULT);
                return unitResult;
            case 3:
                Context ctx = (Context)input;
                ContentResolver resolver = ctx.getContentResolver();
                return new ContentResolverSource((resolver));
            case 4:
                ColumnEntry column = (ColumnEntry)input;
                int spacing = ColumnDefaults.SPACING;
                return unitResult;
            case 5:
                // The same Long is returned unchanged; a null input fails when unboxed.
                Long val = (Long)input;
                long tmp = val.longValue();
                return val;
            case 6:
                Resettable gestureDtector = (Resettable)input;
                gestureDtector.reset();
                return unitResult;
            case 7:
                LocalReader prvProvider = (LocalReader)input;
                LocalKey tokenId = AndroidLocals.CONTEXT;
                LocalReaderNode prvProvider2 = (LocalReaderNode) prvProvider;
                // Devices reporting the leanback feature get LeanbackInputProfile, and all others
                // get StandardInputProfile.
                if (!((Context) Locals.read(prvProvider2, tokenId)).getPackageManager().hasSystemFeature("android.software.leanback")) {
                    InputProfileDefaults.COMPANION.getClass();
                    return StandardInputProfile.INSTANCE;
                }
                return LeanbackInputProfile.INSTANCE;
            case 8:
                SemanticsReceiver node = (SemanticsReceiver)input;
                SemanticsSetters.applyCount(node, 0);
                return unitResult;
            case 9:
                PendingEntry tnxEntry = (PendingEntry)input;
                return true;
            case 10:
                NodeHandle flow = (NodeHandle)input;
                UpdatableNode updatable = (UpdatableNode) flow;
                // The pending flag is cleared before invalidation, and the branch reports false.
                updatable.pending = false;
                NodeInvalidation.invalidate(updatable);
                return false;
            case 11:
                ContextElement processable = (ContextElement)input;
                if (processable instanceof KeyedElement) {
                    // Only KeyedElement inputs pass through; anything else maps to null.
                    return (KeyedElement) processable;
                }
                return null;
            case 12:
                Map.Entry entry = (Map.Entry) input;
                String k = (String) entry.getKey();
                Object v = entry.getValue();
                // Formats an entry as key, " : ", then value, with object arrays expanded, so
                // ("ids", [a, b]) becomes "ids : [a, b]".
                StringBuilder entryBuilder = StringBuilders.startWith(k, " : ");
                if (v instanceof Object[]) {
                    v = Arrays.toString((Object[]) v);
                }
                return entryBuilder.append(v).toString();
            case 13:
                // Elements are formatted by a fresh Mapper(13), so nested arrays get the same
                // bracketed treatment and non-arrays fall back to String.valueOf.
                return input instanceof Object[] ? ArrayFormatting.join((Object[])input, "[", "]", new Mapper(13), 25) : String.valueOf(input);
            case 14:
                SemanticsReceiver nodeProvider = (SemanticsReceiver)input;
                SemanticsSetters.applyDefault(nodeProvider);
                return unitResult;
            case 15:
                Candidate cachedInput = (Candidate)input;
                return true;
            case 16:
                return false;
            case 17:
                RecordingConfig manager = (RecordingConfig)input;
                // Cases 17 and 24, 18 and 25, 19 and 26, and 21 and 28 each return the same field
                // or check.
                return manager.primary;
            case 18:
                RecordingConfig source = (RecordingConfig)input;
                return source.secondary;
            case 19:
                RecordingConfig session = (RecordingConfig)input;
                return session.limit;
            case 20:
                PostHogEvent event = (PostHogEvent)input;
                // Every event maps to the same "snapshot" string, whatever its contents.
                return "snapshot";
            case 21:
                PostHogEvent queueItem = (PostHogEvent)input;
                return queueItem.isFatalExceptionEvent();
            case 22:
                RecordingConfig settings = (RecordingConfig)input;
                return settings.mode;
            case 23:
                RecordingConfig job1 = (RecordingConfig)input;
                job1.options.getClass();
                // Returns the constant 50 once options has been dereferenced; the default branch
                // does the same but returns 20.
                return 50;
            case 24:
                RecordingConfig pipe1 = (RecordingConfig)input;
                return pipe1.primary;
            case 25:
                RecordingConfig target1 = (RecordingConfig)input;
                return target1.secondary;
            case 26:
                RecordingConfig req = (RecordingConfig)input;
                return req.limit;
            case 27:
                PostHogEvent pretty = (PostHogEvent)input;
                return "Event " + pretty.getEvent();
            case 28:
                PostHogEvent procEvent = (PostHogEvent)input;
                return procEvent.isFatalExceptionEvent();
            default:
                RecordingConfig defaultRec = (RecordingConfig)input;
                defaultRec.options.getClass();
                return 20;
        }
    }
}
