/*
 * Holds final references to one layout's views and nested bindings, and two variables, an
 * ImportViewModel and a FormEventListener, with no binding logic of its own. The constructor only
 * assigns fields, so any tags, listeners or values must come from subclasses or callers. Callers
 * reach the layout's field bindings, mapping rows, panels, progress bar, table and save button
 * through these fields instead of looking views up.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.form.FormEventListener;
import app.viewmodel.ImportViewModel;

public abstract class MainContentBinding extends ViewDataBinding {

    /**
     * Never read in this class. It is set through the abstract setModel of a subclass.
     */
    public ImportViewModel mModel;
    /**
     * Never read in this class. It is set through the abstract setListener of a subclass.
     */
    public FormEventListener mListener;
    /**
     * Fields typed as a binding hold a binding object, not a view, so their views are reached
     * through that object.
     */
    public final TextInputBinding amountField;
    /**
     * The eighteen rows share one type. Each keeps the row object passed in the matching
     * constructor position, so the order of arguments decides which row is which.
     */
    public final ColumnMappingRowBindingBase rowOne;
    public final ColumnMappingRowBindingBase rowTwo;
    public final ColumnMappingRowBindingBase rowThree;
    public final ColumnMappingRowBindingBase rowFour;
    public final ColumnMappingRowBindingBase rowFive;
    public final ColumnMappingRowBindingBase rowSix;
    public final ColumnMappingRowBindingBase rowSeven;
    public final ColumnMappingRowBindingBase rowEight;
    public final ColumnMappingRowBindingBase rowNine;
    public final ColumnMappingRowBindingBase rowTen;
    public final ColumnMappingRowBindingBase rowEleven;
    public final ColumnMappingRowBindingBase rowTwelve;
    public final ColumnMappingRowBindingBase rowThirteen;
    public final ColumnMappingRowBindingBase rowFourteen;
    public final ColumnMappingRowBindingBase rowFifteen;
    public final ColumnMappingRowBindingBase rowSixteen;
    public final ColumnMappingRowBindingBase rowSeventeen;
    public final ColumnMappingRowBindingBase rowEighteen;
    /**
     * Plain view fields follow. They are final, so the view set is fixed for the life of the
     * binding.
     */
    public final LinearLayout actionRow;
    public final LinearLayout footerPanel;
    public final TextView captionOne;
    public final LinearLayout leftPanel;
    public final ProgressBar progressBar;
    public final TextView captionTwo;
    public final HorizontalScrollView horizontalScroll;
    public final TextInputBinding dateField;
    public final TextInputBinding noteField;
    public final TextView captionThree;
    /**
     * Typed as the abstract BaseInputFieldBinding, so any subclass such as InputFieldBinding fits.
     * Text, hint, position and callback go through its abstract setters.
     */
    public final BaseInputFieldBinding dropdownField;
    public final OutlinedTextInputBinding detailSection;
    public final CoordinatorLayout rootLayout;
    public final LinearLayout rightPanel;
    public final TableLayout tableLayout;
    public final TextInputBinding editNameField;
    public final Button saveButton;
    public final TextInputBinding editValueField;
    public final TextInputBinding commentField;
    public final TextView hintText;
    public final TextView subtitleText;
    public final TextView titleText;
    /**
     * The last constructor argument and the last field assigned.
     */
    public final TitleBinding titleBar;

    /**
     * The constructor only stores references and sets no tags, listeners or values. Many arguments
     * share a type, such as the eighteen ColumnMappingRowBindingBase rows and six TextInputBinding fields. A
     * swapped argument still compiles, so callers must keep this exact order.
     */
    public MainContentBinding(DataBindingComponent bindingComponent, View root, TextInputBinding amountField,
            ColumnMappingRowBindingBase rowOne, ColumnMappingRowBindingBase rowTwo, ColumnMappingRowBindingBase rowThree, ColumnMappingRowBindingBase rowFour, ColumnMappingRowBindingBase rowFive,
            ColumnMappingRowBindingBase rowSix, ColumnMappingRowBindingBase rowSeven, ColumnMappingRowBindingBase rowEight, ColumnMappingRowBindingBase rowNine, ColumnMappingRowBindingBase rowTen,
            ColumnMappingRowBindingBase rowEleven, ColumnMappingRowBindingBase rowTwelve, ColumnMappingRowBindingBase rowThirteen, ColumnMappingRowBindingBase rowFourteen,
            ColumnMappingRowBindingBase rowFifteen, ColumnMappingRowBindingBase rowSixteen, ColumnMappingRowBindingBase rowSeventeen, ColumnMappingRowBindingBase rowEighteen,
            LinearLayout actionRow, LinearLayout footerPanel, TextView captionOne, LinearLayout leftPanel,
            ProgressBar progressBar, TextView captionTwo, HorizontalScrollView horizontalScroll,
            TextInputBinding dateField, TextInputBinding noteField, TextView captionThree,
            BaseInputFieldBinding dropdownField, OutlinedTextInputBinding detailSection, CoordinatorLayout rootLayout,
            LinearLayout rightPanel, TableLayout tableLayout, TextInputBinding editNameField, Button saveButton,
            TextInputBinding editValueField, TextInputBinding commentField, TextView hintText,
            TextView subtitleText, TextView titleText, TitleBinding titleBar) {
        // 55 is the number of local field slots passed to ViewDataBinding, which gives subclasses
        // that many observer slots.
        super((Object) bindingComponent, root, 55);
        // Stores each reference as given, with no null checks, so a null argument leaves a null
        // field.
        this.amountField = amountField;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.rowSix = rowSix;
        this.rowSeven = rowSeven;
        this.rowEight = rowEight;
        this.rowNine = rowNine;
        this.rowTen = rowTen;
        this.rowEleven = rowEleven;
        this.rowTwelve = rowTwelve;
        this.rowThirteen = rowThirteen;
        this.rowFourteen = rowFourteen;
        this.rowFifteen = rowFifteen;
        this.rowSixteen = rowSixteen;
        this.rowSeventeen = rowSeventeen;
        this.rowEighteen = rowEighteen;
        this.actionRow = actionRow;
        this.footerPanel = footerPanel;
        this.captionOne = captionOne;
        this.leftPanel = leftPanel;
        this.progressBar = progressBar;
        this.captionTwo = captionTwo;
        this.horizontalScroll = horizontalScroll;
        this.dateField = dateField;
        this.noteField = noteField;
        this.captionThree = captionThree;
        this.dropdownField = dropdownField;
        this.detailSection = detailSection;
        this.rootLayout = rootLayout;
        this.rightPanel = rightPanel;
        this.tableLayout = tableLayout;
        this.editNameField = editNameField;
        this.saveButton = saveButton;
        this.editValueField = editValueField;
        this.commentField = commentField;
        this.hintText = hintText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.titleBar = titleBar;
    }
    /**
     * Declared abstract, so each subclass supplies its own logic for storing the variable and
     * rebinding.
     */
    public abstract void setListener(FormEventListener Listener);
    public abstract void setModel(ImportViewModel Model);
}
