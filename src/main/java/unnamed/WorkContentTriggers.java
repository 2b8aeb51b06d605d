/*
 * Checks, before a work chain is enqueued, that requests with content URI triggers stay within the
 * configured limit. It counts over the chain and every parent chain and adds the count already
 * enqueued in the database. Separately, it turns an icon node tree into mutable group and path
 * layers. It also remembers one IconPainter per composition slot, rebuilding it when the icon key
 * or the display density changes.
 */
package unnamed;

import android.os.Build;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class WorkContentTriggers {
	/**
	 * Does nothing below API level 24. Otherwise, when the sum exceeds the limit, it calls
	 * Requirements.fail with a message naming the limit, the enqueued count and this operation's
	 * count.
	 */
	public static final void enforceContentTriggerLimit(WorkDatabase workDatabase, WorkConfig configuration, WorkChain nodes) {
		int totalTriggerCount;
		workDatabase.getClass();
		configuration.getClass();
		if (Build.VERSION.SDK_INT >= 24) {
			// This list is used as a stack seeded with the given chain. No visited set is kept, so
			// a chain reached through two parents is counted twice.
			ArrayList inserted = Lists.arrayListOf(new WorkChain[]{nodes});
			int contentUriTriggersCount = 0;
			while (!inserted.isEmpty()) {
				WorkChain chain = (WorkChain) ListUtils.removeLast(inserted);
				List children = chain.requests;
				// The parent chains are walked too, as they are enqueued with this one.
				if (chain.parents != null) {
					inserted.addAll(chain.parents);
				}
				if (children.isEmpty()) {
					totalTriggerCount = 0;
				} else {
					Iterator iterator = children.iterator();
					totalTriggerCount = 0;
					while (iterator.hasNext()) {
						QueuedWork child = (QueuedWork) iterator.next();
						// The pre-increment check throws when the count wraps past
						// Integer.MAX_VALUE.
						if (child.spec.constraints.hasContentUriTriggers() && ++totalTriggerCount < 0) {
							throw new ArithmeticException("Count overflow has happened.");
						}
					}
				}
				contentUriTriggersCount += totalTriggerCount;
			}
			// The database is queried only when this operation adds at least one trigger. For
			// example, with a limit of 8 and 6 already enqueued, 3 new triggers give 9 > 8 and
			// fail, while 2 give exactly 8 and pass.
			if (contentUriTriggersCount != 0) {
				int alreadyEnqueued = ((Number) DatabaseRunner.perform(workDatabase.w().a, true, false, new CountQuery(28))).intValue();
				int limit = configuration.contentUriTriggerLimit;
				if (alreadyEnqueued + contentUriTriggersCount > limit) {
					Requirements.fail(TextJoin.wrapNumber(contentUriTriggersCount,
							".\nTo address this issue you can: \n1. enqueue less workers or batch some of workers with content uri triggers together;\n2. increase limit via Configuration.Builder.setContentUriTriggerWorkersLimit;\nPlease beware that workers with content uri triggers immediately occupy slots in JobScheduler so no updates to content uris are missed.",
							TextJoin.joinWithNumbers("Too many workers with contentUriTriggers are enqueued:\ncontentUriTrigger workers limit: ",
							limit, ";\nalready enqueued count: ", alreadyEnqueued, ";\ncurrent enqueue operation count: ")));
					return;
				}
			}
		}
	}

	/**
	 * Mirrors each child of the node into the builder at the child's own index. Path nodes become
	 * PathLayers carrying their path data, fill, stroke and trim values; group nodes become
	 * GroupLayers carrying their transform and clip and are filled by recursion.
	 */
	public static final void appendModifiers(GroupLayer assetValueBuilder, IconGroupNode node) {
		List<IconNode> children = node.children;
		int i = 0;
		// size = size changes nothing; the child count is read once before the loop.
		for (int size = children.size(); i < size; size = size) {
			IconNode currentChild = children.get(i);
			if (currentChild instanceof IconPathNode) {
				PathLayer pathBuilder = new PathLayer();
				pathBuilder.pathData = ((IconPathNode) currentChild).pathData;
				// Each dirty flag marks which derived part of the layer must be rebuilt, and
				// invalidate() follows each property change.
				pathBuilder.pathDirty = true;
				pathBuilder.invalidate();
				pathBuilder.path.setFillType(((IconPathNode) currentChild).fillType);
				pathBuilder.invalidate();
				pathBuilder.invalidate();
				pathBuilder.name = ((IconPathNode) currentChild).name;
				pathBuilder.invalidate();
				pathBuilder.fill = ((IconPathNode) currentChild).fill;
				pathBuilder.invalidate();
				pathBuilder.fillAlpha = ((IconPathNode) currentChild).fillAlpha;
				pathBuilder.invalidate();
				pathBuilder.stroke = ((IconPathNode) currentChild).stroke;
				pathBuilder.invalidate();
				pathBuilder.strokeAlpha = ((IconPathNode) currentChild).strokeAlpha;
				pathBuilder.strokeDirty = true;
				pathBuilder.invalidate();
				pathBuilder.strokeLineWidth = ((IconPathNode) currentChild).strokeLineWidth;
				pathBuilder.strokeDirty = true;
				pathBuilder.invalidate();
				pathBuilder.strokeLineCap = ((IconPathNode) currentChild).strokeLineCap;
				pathBuilder.strokeDirty = true;
				pathBuilder.invalidate();
				pathBuilder.strokeLineJoin = ((IconPathNode) currentChild).strokeLineJoin;
				pathBuilder.strokeDirty = true;
				pathBuilder.invalidate();
				pathBuilder.trimPathStart = ((IconPathNode) currentChild).trimPathStart;
				pathBuilder.trimDirty = true;
				pathBuilder.invalidate();
				pathBuilder.trimPathEnd = ((IconPathNode) currentChild).trimPathEnd;
				pathBuilder.trimDirty = true;
				pathBuilder.invalidate();
				pathBuilder.trimPathOffset = ((IconPathNode) currentChild).trimPathOffset;
				pathBuilder.trimDirty = true;
				pathBuilder.invalidate();
				assetValueBuilder.insertAt(i, pathBuilder);
			} else if (currentChild instanceof IconGroupNode) {
				GroupLayer subBuilder = new GroupLayer();
				subBuilder.name = ((IconGroupNode) currentChild).name;
				subBuilder.invalidate();
				subBuilder.rotation = ((IconGroupNode) currentChild).rotation;
				subBuilder.transformDirty = true;
				subBuilder.invalidate();
				subBuilder.scaleX = ((IconGroupNode) currentChild).scaleX;
				subBuilder.transformDirty = true;
				subBuilder.invalidate();
				subBuilder.scaleY = ((IconGroupNode) currentChild).scaleY;
				subBuilder.transformDirty = true;
				subBuilder.invalidate();
				subBuilder.translationX = ((IconGroupNode) currentChild).translationX;
				subBuilder.transformDirty = true;
				subBuilder.invalidate();
				subBuilder.translationY = ((IconGroupNode) currentChild).translationY;
				subBuilder.transformDirty = true;
				subBuilder.invalidate();
				subBuilder.pivotX = ((IconGroupNode) currentChild).pivotX;
				subBuilder.transformDirty = true;
				subBuilder.invalidate();
				subBuilder.pivotY = ((IconGroupNode) currentChild).pivotY;
				subBuilder.transformDirty = true;
				subBuilder.invalidate();
				subBuilder.clipPathData = ((IconGroupNode) currentChild).clipPathData;
				subBuilder.clipDirty = true;
				subBuilder.invalidate();
				// The subgroup is filled before insertion, so the parent receives a complete
				// subtree.
				appendModifiers(subBuilder, (IconGroupNode) currentChild);
				assetValueBuilder.insertAt(i, subBuilder);
			}
			i++;
		}
	}

	/**
	 * Returns the painter remembered at this composition slot. It builds a new painter the first
	 * time, or when the packed key of icon cacheKey and density changes.
	 */
	public static final IconPainter rememberDrawModifier(IconSpec icon, RecomposeContext composer) {
		DisplayDensity density = (DisplayDensity) composer.consume(CompositionKeys.DENSITY);
		float cacheKey = icon.cacheKey;
		float densityValue = density.getDensity();
		long keyBits = Float.floatToRawIntBits(cacheKey);
		// cache key: icon key in the high 32 bits, density in the low 32 bits
		boolean changed = composer.changed(Float.floatToRawIntBits(densityValue) & 0xFFFFFFFFL | keyBits << 32);
		Object obj = composer.rememberedValue();
		if (changed || obj == RememberSentinel.EMPTY) {
			GroupLayer valueBuilder = new GroupLayer();
			appendModifiers(valueBuilder, icon.root);
			float width = icon.defaultWidth;
			float height = icon.defaultHeight;
			float widthPx = density.toPx(width);
			float heightPx = density.toPx(height);
			// width in the high 32 bits, height in the low 32 bits
			long l = (long) Float.floatToRawIntBits(widthPx) << 32 | Float.floatToRawIntBits(heightPx) & 0xFFFFFFFFL;
			float f = icon.viewportWidth;
			float f2 = icon.viewportHeight;
			// A NaN viewport dimension falls back to the pixel size on that axis. For example, a
			// NaN viewportWidth with a 24 dp width at density 2 gives 48.
			float viewportWidth = Float.isNaN(f) ? Float.intBitsToFloat((int) (l >> 32)) : f;
			float viewportHeight = Float.isNaN(f2) ? Float.intBitsToFloat((int) (l & 0xFFFFFFFFL)) : f2;
			long j = (long) Float.floatToRawIntBits(viewportWidth) << 32 | 0xFFFFFFFFL & Float.floatToRawIntBits(viewportHeight);
			IconPainter painter = new IconPainter(valueBuilder);
			String rootName = icon.name;
			long tintColor = icon.tintColor;
			int blendMode = icon.tintBlendMode;
			// 16 stands for an unset tint color
			TintFilter tintList = tintColor != 16L ? new TintFilter(blendMode, tintColor) : null;
			boolean autoMirror = icon.autoMirror;
			PackedSize size = new PackedSize(l);
			// The painter's size is the pixel size, while the renderer's viewport uses the
			// viewport values.
			painter.sizeState.setValue(size);
			painter.autoMirrorState.setValue(autoMirror);
			IconRenderer vectorComponent = painter.renderer;
			vectorComponent.tintState.setValue(tintList);
			vectorComponent.viewportState.setValue(new PackedSize(j));
			vectorComponent.name = rootName;
			// Storing the painter lets later compositions with the same key reuse it instead of
			// rebuilding the layer tree.
			composer.updateRememberedValue(painter);
			obj = painter;
		}
		return (IconPainter) obj;
	}
}
