/*
 * Declares an abstract binding for a reminder list row. Twelve final view references are assigned
 * once in the constructor. It also holds three variables, a CatalogItem account, an
 * ItemActionListener summary and a highlighted flag, which subclasses store and bind through the
 * abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.catalog.store.CatalogItem;
import app.list.ItemActionListener;

public abstract class ListItemReminderListBindingBase extends ViewDataBinding {

	/**
	 * These three fields are set through the abstract setters; nothing in this class reads them.
	 */
	public CatalogItem account;
	public ItemActionListener summary;
	public boolean highlighted;
	public final ImageView icon;
	public final MaterialCardView card;
	public final MaterialTextView titleText;
	public final ImageView thumbnail;
	public final ImageView badge;
	public final TextView subtitleText;
	public final MaterialTextView amountText;
	public final MaterialTextView dateText;
	public final MaterialTextView balanceText;
	public final TextView noteText;
	public final AppCompatImageView arrowIcon;
	public final MaterialTextView statusText;

	public abstract void setAccount(CatalogItem account);

	public abstract void setSummary(ItemActionListener summary);

	public abstract void setHighlighted(boolean highlighted);

	public ListItemReminderListBindingBase(DataBindingComponent _bindingComponent, View _root, ImageView icon, MaterialCardView card, MaterialTextView titleText, ImageView thumbnail, ImageView badge, TextView subtitleText, MaterialTextView amountText, MaterialTextView dateText, MaterialTextView balanceText, TextView noteText, AppCompatImageView arrowIcon, MaterialTextView statusText) {
		// Zero observable slots are passed to ViewDataBinding, so this level sets up no
		// field-change tracking.
		super((Object) _bindingComponent, _root, 0);
		this.icon = icon;
		this.card = card;
		this.titleText = titleText;
		this.thumbnail = thumbnail;
		this.badge = badge;
		this.subtitleText = subtitleText;
		this.amountText = amountText;
		this.dateText = dateText;
		this.balanceText = balanceText;
		this.noteText = noteText;
		this.arrowIcon = arrowIcon;
		this.statusText = statusText;
	}

}
