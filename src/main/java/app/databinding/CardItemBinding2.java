/*
 * Binds a ListItem to a card. The setters record which variable changed in dirtyFlags and request
 * a rebind, and executeBindings later takes those bits to push the item's name, rank and score
 * into the views. Bit 1 marks the item, bit 2 the presenter and bit 4 a full invalidation. The
 * click listener is attached only on full invalidation and hands taps to the presenter along with
 * the current item.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.click.ClickHandler;
import app.click.ClickListener;

import app.db.entity.ListItem;
import app.format.BindingAdapters;
import app.list.ItemActions;

public final class CardItemBinding2 extends CardBaseBinding implements ClickHandler {
    /**
     * Read and cleared as one step under the binding's lock, so a bit set by a setter during a
     * pass survives into the next pass instead of being wiped.
     */
    public long dirtyFlags;

    public final ClickListener clickListener;

    @Override
    public final void onClick(int sourceId, View v) {
        // Both variables are read when the tap happens, so a presenter set after binding still
        // gets it; a null item is passed on unchanged.
        ListItem localItem = item;
        ItemActions localPresenter = presenter;
        if (localPresenter != null) {
            localPresenter.onItemChosen(localItem);
        }
    }

    @Override
    public final void executeBindings() {
        long localDirty;
        synchronized (this) {
            localDirty = dirtyFlags;
            dirtyFlags = 0;
        }

        Integer rank = null;
        Integer score = null;
        String name = null;

        // Mask 5 is item (1) plus full invalidation (4). After invalidateAll the flags are 4, so 4
        // & 5 = 4 and the item views refresh; a presenter change alone gives 2 & 5 = 0 and leaves
        // them alone.
        long itemDirty = localDirty & 5L;
        int rankValue = 0;
        int scoreValue = 0;

        if (itemDirty != 0L) {
            ListItem item = this.item;

            if (item != null) {
                rank = item.rank;
                score = item.score;
                name = item.name;
            }

            // safeUnbox turns a null rank or score into 0, which also covers a null item.
            rankValue = ViewDataBinding.safeUnbox(rank);
            scoreValue = ViewDataBinding.safeUnbox(score);
        }

        if ((localDirty & 4L) != 0L) {
            // Set only on full invalidation because the listener object never changes; a presenter
            // change needs no rebind since onClick reads the presenter at tap time.
            this.rootLayout.setOnClickListener(this.clickListener);
        }

        if (itemDirty != 0L) {
            TextViewBindingAdapter.setText(this.titleView, name);
            // The rank value is used directly as a colour int for the icon background.
            this.iconView.setBackgroundColor(rankValue);
            BindingAdapters.setTint(this.statusIcon, scoreValue);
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
            // Replaces all pending bits with bit 4, which covers both the item views and the click
            // listener.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int fieldId, final Object object, final int propertyId) {
        return false;
    }

    public final void setPresenter(@Nullable ItemActions value) {
        this.presenter = value;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object _localize) {
        // Id 4 is the item and id 3 the presenter, the same ids passed to notifyPropertyChanged;
        // any other id returns false as unhandled.
        if (4 == variableId) {
            this.item = (ListItem) _localize;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            this.notifyPropertyChanged(4);
            super.requestRebind();
            return true;
        } else if (3 == variableId) {
            this.setPresenter((ItemActions) _localize);
            return true;
        } else {
            return false;
        }
    }

    public CardItemBinding2(final @NonNull View root,
            final @Nullable DataBindingComponent bindingComponent) {
        this(root, bindingComponent, mapViews(bindingComponent, root));
    }

    private CardItemBinding2(final View root, final DataBindingComponent bindingComponent,
            final Object[] views) {
        super(bindingComponent, root,
                (ConstraintLayout) views[0],
                (TextView) views[3],
                (ImageView) views[1],
                (ImageView) views[2]);

        // The constructor's closing invalidateAll overwrites this -1 and leaves only bit 4 for the
        // first pass.
        dirtyFlags = -1L;
        rootLayout.setTag(null);
        titleView.setTag(null);
        iconView.setTag(null);
        statusIcon.setTag(null);

        setRootTag(root);
        // Source id 1 is never checked by onClick, because this is the only listener the binding
        // creates.
        clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @NonNull
    private static Object[] mapViews(final @Nullable DataBindingComponent bindingComponent,
            final @NonNull View root) {
        // Fills a 4-slot array from the root's tagged views, with no includes and no id map. The
        // constructor's casts depend on this order: 0 root layout, 1 icon, 2 status icon, 3 title.
        return ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null);
    }
}
