/*
 * Binds an ExtendedItem to a category card. setItem and setListener store the value, set a dirty
 * bit and request a rebind. executeBindings then builds the texts, colours, icon and visibilities
 * from the item and applies them. Name, rank and score drive the title, icon colour and status
 * tint, and flags and level each feed a plural string that is shown only when its number is above
 * zero. Tapping the card opens the category by the item's id through the listener.
 */
package app.databinding;

import de.garlavik.android.R;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.click.ClickHandler;
import app.click.ClickListener;

import com.google.android.material.card.MaterialCardView;

import de.garlavik.android.ui.fragments.CategoryListFragment;

import app.db.entity.ExtendedItem;
import app.format.BindingAdapters;
import app.list.CategoryListener;

public final class CategoryCardBinding extends CardLayoutBinding implements ClickHandler {
    /**
     * Maps two layout ids to slots 7 and 8, so mapBindings finds those views by id rather than by
     * binding tag.
     */
    public static final SparseIntArray sViewIds;
    /**
     * Bit 1 is the item, bit 2 the listener and bit 4 a full invalidation.
     */
    public long dirtyFlags;

    public final ClickListener clickListener;

    @Override
    public final void onClick(final int sourceId,
            final View v) {
        // Both a listener and an item are needed. The listener must also be a
        // CategoryListFragment, since it is cast to one to open the category by id.
        ExtendedItem localItem = this.item;
        CategoryListener localListener = this.listener;
        if (localListener != null && localItem != null) {
            ((CategoryListFragment) localListener).openCategory(localItem.id);
        }
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object _localize) {
        // Id 4 is the item and id 3 the listener, the same ids the setters pass to
        // notifyPropertyChanged.
        if (4 == variableId) {
            this.setItem((ExtendedItem) _localize);
            return true;
        } else if (3 == variableId) {
            this.setListener(
                    (CategoryListener) _localize);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(final int fieldId,
            final Object _localize, final int propertyId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long localDirty;
        synchronized (this) {
            localDirty = dirtyFlags;
            dirtyFlags = 0L;
        }

        ExtendedItem item = this.item;
        // Mask 5 is item plus full invalidation. A listener change alone (bit 2) skips every view
        // update, because the listener is only read when a tap happens.
        long itemDirty = localDirty & 5L;
        String countText;
        int scoreValue;
        int subtitleVisibility;
        int countVisibility;
        String nameText;
        String subtitleText;
        Drawable countIconDrawable;
        int rankValue;

        if (itemDirty != 0L) {
            int localFlags;
            boolean localActive;
            int localLevel;
            Integer localRank;
            Integer localScore;
            // A null item leaves every value at an empty default: zero flags and level, inactive,
            // no name, and rank and score that unbox to 0.
            if (item != null) {
                localFlags = item.flags;
                nameText = item.name;
                localActive = item.isActive();
                localLevel = item.level;

                localRank = item.rank;
                localScore = item.score;
            } else {
                localScore = null;
                localFlags = 0;
                nameText = null;
                localRank = null;
                localActive = false;
                localLevel = 0;
            }

            if (itemDirty != 0L) {
                if (localActive) {
                    localDirty |= 16L;
                } else {
                    localDirty |= 8L;
                }
            }

            this.subtitleView.getResources()
                    .getQuantityString(
                            R.plurals.category_entries_count,
                            localFlags,
                            localFlags);
            // getQuantityString uses flags both to pick the plural form and as the format
            // argument; in English, flags 1 picks the "one" form with 1 filled in.
            subtitleText = this.subtitleView.getResources()
                    .getQuantityString(
                            R.plurals.category_entries_count,
                            localFlags,
                            localFlags);
            // With flags 0 the subtitle becomes GONE, so its zero-count text is set but not
            // visible.
            boolean hasFlags = localFlags > 0;
            // Active items get the typed-category icon; inactive ones get null, which clears any
            // icon set on an earlier pass.
            countIconDrawable = localActive
                    ? this.getRoot().getContext().getDrawable(R.drawable.ic_category_typed) : null;

            this.countView.getResources().getQuantityString(
                    R.plurals.category_reminders_count,
                    localLevel,
                    localLevel);
            countText = this.countView.getResources().getQuantityString(
                    R.plurals.category_reminders_count,
                    localLevel,
                    localLevel);
            boolean hasLevel = localLevel > 0;

            // safeUnbox maps a null rank or score to 0, which is then used as a colour and a tint
            // value.
            rankValue = ViewDataBinding.safeUnbox(localRank);
            scoreValue = ViewDataBinding.safeUnbox(localScore);

            if ((localDirty & 5L) != 0L) {
                if (hasFlags) {
                    localDirty |= 256L;
                } else {
                    localDirty |= 128L;
                }
            }

            if ((localDirty & 5L) != 0L) {
                if (hasLevel) {
                    localDirty |= 64L;
                } else {
                    localDirty |= 32L;
                }
            }

            subtitleVisibility = hasFlags ? View.VISIBLE : View.GONE;
            countVisibility = hasLevel ? View.VISIBLE : View.GONE;
        } else {
            // These defaults are never applied, because the view writes below also need bit 1 or
            // 4, and this branch means neither is set.
            countVisibility = View.VISIBLE;
            countIconDrawable = null;
            subtitleVisibility = View.VISIBLE;
            scoreValue = 0;
            countText = null;
            subtitleText = null;
            nameText = null;
            rankValue = 0;
        }

        if ((localDirty & 4L) != 0L) {
            // Attached only on full invalidation, since the listener object stays the same for the
            // binding's life.
            this.cardView.setOnClickListener(clickListener);
        }
        if ((localDirty & 5L) != 0L) {

            TextViewBindingAdapter.setText(this.titleView, nameText);
            // The rank is applied as a raw colour int to the icon background.
            this.iconView.setBackgroundColor(rankValue);
            BindingAdapters.setTint(this.statusIcon, scoreValue);

            TextViewBindingAdapter.setText(this.countView, countText);
            this.countView.setVisibility(countVisibility);

            this.countIcon.setImageDrawable(countIconDrawable);

            TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
            this.subtitleView.setVisibility(subtitleVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with bit 4 alone, which covers every view write and the click
            // listener.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final void setListener(final @Nullable CategoryListener value) {
        this.listener = value;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void setItem(final @Nullable ExtendedItem value) {
        this.item = value;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    public CategoryCardBinding(final @NonNull View root,
            final @Nullable DataBindingComponent bindingComponent) {
        this(root, bindingComponent, mapViews(bindingComponent, root));
    }

    private CategoryCardBinding(final View root, final DataBindingComponent bindingComponent,
            final Object[] views) {
        // Slot order from mapBindings: 0 card, 1 icon, 2 status icon, 3 title, 4 count text, 5
        // subtitle, 6 count icon.
        super(bindingComponent, root,
                (MaterialCardView) views[0],
                (TextView) views[3],
                (ImageView) views[1],
                (ImageView) views[2],
                (TextView) views[4],
                (ImageView) views[6],
                (TextView) views[5]);

        final RelativeLayout itemLayout = (RelativeLayout) views[7];
        final LinearLayout footerLayout = (LinearLayout) views[8];

        // The invalidateAll at the end overwrites this and leaves only bit 4 for the first pass.
        this.dirtyFlags = -1L;

        this.cardView.setTag(null);
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.statusIcon.setTag(null);
        this.countView.setTag(null);
        this.countIcon.setTag(null);
        this.subtitleView.setTag(null);
        this.setRootTag(root);

        // Created once; executeBindings attaches it to the card whenever bit 4 is set.
        this.clickListener = new ClickListener(this, 1);

        this.invalidateAll();
    }

    private static Object[] mapViews(final @Nullable DataBindingComponent bindingComponent,
            final @NonNull View root) {
        // Nine slots: seven views found by binding tag, plus the two views registered by id in
        // sViewIds.
        return ViewDataBinding
                .mapBindings(bindingComponent, root, 9, null,
                        CategoryCardBinding.sViewIds);
    }

    static {
        (sViewIds = new SparseIntArray()).put(R.id.category_item_layout, 7);
        sViewIds.put(R.id.category_footer_layout, 8);
    }
}
