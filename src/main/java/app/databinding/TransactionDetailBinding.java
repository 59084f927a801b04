/*
 * Binds a Summary view model to a detail screen built from a coordinator layout, two cards and
 * nine included title/value rows. setViewModel marks bit 0x1 and invalidateAll marks bit 0x2.
 * executeBindings takes these bits, reads the Summary's fields, and widens dirtyFlags with further
 * bits that decide which derived texts to compute. This lets the starred, hidden and pinned states
 * choose between formatted variants. Results go into the included TextPairBinding rows, which are
 * invalidated, given the lifecycle owner, checked for pending work and executed together with this
 * binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

import de.garlavik.android.R;
import app.format.ValueFormatter;
import billing.Summary;
import dates.DateFormatter;

import java.math.BigDecimal;
import java.util.Date;

public final class TransactionDetailBinding extends DetailBindingBase {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  /**
   * This is the card at slot 3. Its visibility follows whether a tag is present.
   */
  public final MaterialCardView mboundView0;

  /**
   * This is the card at slot 8. It is hidden when the summary is starred.
   */
  public final MaterialCardView mboundView1;

  public final TextPairBinding mboundView10;

  public final TextPairBinding mboundView11;

  public final TextPairBinding mboundView12;

  public final TextPairBinding mboundView13;

  public final TextPairBinding mboundView14;

  public final TextPairBinding mboundView15;

  public final TextPairBinding mboundView16;

  public final TextPairBinding mboundView7;

  public final TextPairBinding mboundView9;

  /**
   * Bit 0x1 marks a new view model and 0x2 a full invalidation. The value starts with all bits set
   * until the constructor's invalidateAll narrows it to 0x2.
   */
  public long mDirtyFlags = -1L;

  static {
    // The layout has 25 bound views. Included layouts sit in containers 4, 5, 6 and 9 and fill
    // binding slots 10 to 18. Views found only by id take slots 19 to 24.
    sIncludes = new ViewDataBinding.IncludedLayouts(25);
    sIncludes.setIncludes(4, 
      new String[] {"item_title_value"},
      new int[] {10},
      new int[] {R.layout.item_title_value});
    sIncludes.setIncludes(5, 
      new String[] {"item_title_value","item_title_value","item_title_value"},
      new int[] {11,12,13},
      new int[] {R.layout.item_title_value,R.layout.item_title_value,R.layout.item_title_value});
    sIncludes.setIncludes(6, 
      new String[] {"item_title_value","item_title_value","item_title_value"},
      new int[] {14,15,16},
      new int[] {R.layout.item_title_value,R.layout.item_title_value,R.layout.item_title_value});
    sIncludes.setIncludes(9, 
      new String[] {"item_title_value","item_title_value"},
      new int[] {17,18},
      new int[] {R.layout.item_title_value,R.layout.item_title_value});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.date, 19);
    sViewsWithIds.put(R.id.loading, 20);
    sViewsWithIds.put(R.id.matched, 21);
    sViewsWithIds.put(R.id.status, 22);
    sViewsWithIds.put(R.id.title, 23);
    sViewsWithIds.put(R.id.title_hint, 24);
  }

  public TransactionDetailBinding(View root,
      DataBindingComponent bindingComponent) {
    // mapBindings fills the 25-slot array using the include and id tables above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }

  private TransactionDetailBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base class receives the toolbar, the image, four grids, the coordinator root and the
    // title text from their slots.
    super(bindingComponent, root, (MaterialToolbar) bindings[1], (ImageView) bindings[2], (GridLayout) bindings[6], (GridLayout) bindings[5], (GridLayout) bindings[9], (CoordinatorLayout) bindings[0], (TextView) bindings[7], (GridLayout) bindings[4]
        );
    final com.google.android.material.appbar.AppBarLayout boundSource = (com.google.android.material.appbar.AppBarLayout) bindings[19];
    final android.widget.LinearLayout boundSource1 = (android.widget.LinearLayout) bindings[21];
    final android.widget.ProgressBar boundSource2 = (android.widget.ProgressBar) bindings[20];
    final android.widget.TextView boundSource3 = (android.widget.TextView) bindings[24];
    final android.widget.TextView boundSource4 = (android.widget.TextView) bindings[23];
    final android.widget.TextView boundSource5 = (android.widget.TextView) bindings[22];
    this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[3];
    this.mboundView0.setTag(null);
    this.mboundView1 = (com.google.android.material.card.MaterialCardView) bindings[8];
    this.mboundView1.setTag(null);
    this.mboundView10 = (TextPairBinding) bindings[10];
    // setContainedBinding ties each included row to this binding, so the row's rebind requests go
    // through it.
    setContainedBinding(this.mboundView10);
    this.mboundView11 = (TextPairBinding) bindings[11];
    setContainedBinding(this.mboundView11);
    this.mboundView12 = (TextPairBinding) bindings[12];
    setContainedBinding(this.mboundView12);
    this.mboundView13 = (TextPairBinding) bindings[13];
    setContainedBinding(this.mboundView13);
    this.mboundView14 = (TextPairBinding) bindings[14];
    setContainedBinding(this.mboundView14);
    this.mboundView15 = (TextPairBinding) bindings[15];
    setContainedBinding(this.mboundView15);
    this.mboundView16 = (TextPairBinding) bindings[16];
    setContainedBinding(this.mboundView16);
    // Slots 17 and 18 are the includes of container 9, held as mboundView7 and mboundView9.
    this.mboundView7 = (TextPairBinding) bindings[17];
    setContainedBinding(this.mboundView7);
    this.mboundView9 = (TextPairBinding) bindings[18];
    setContainedBinding(this.mboundView9);
    this.toolbar.setTag(null);
    this.imageView.setTag(null);
    this.statsGrid.setTag(null);
    this.detailsGrid.setTag(null);
    this.summaryGrid.setTag(null);
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);
    this.footerGrid.setTag(null);
    setRootTag(root);
    // invalidateAll calls into every included row, so all of them must be assigned before this
    // call.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Included rows are invalidated too, so the first pass or a forced pass also refreshes them.
    mboundView10.invalidateAll();
    mboundView11.invalidateAll();
    mboundView12.invalidateAll();
    mboundView13.invalidateAll();
    mboundView14.invalidateAll();
    mboundView15.invalidateAll();
    mboundView16.invalidateAll();
    mboundView7.invalidateAll();
    mboundView9.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in any included row counts as pending for the whole screen.
    if (mboundView10.hasPendingBindings()) {
        return true;
    }
    if (mboundView11.hasPendingBindings()) {
        return true;
    }
    if (mboundView12.hasPendingBindings()) {
        return true;
    }
    if (mboundView13.hasPendingBindings()) {
        return true;
    }
    if (mboundView14.hasPendingBindings()) {
        return true;
    }
    if (mboundView15.hasPendingBindings()) {
        return true;
    }
    if (mboundView16.hasPendingBindings()) {
        return true;
    }
    if (mboundView7.hasPendingBindings()) {
        return true;
    }
    if (mboundView9.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Id 28 is the only variable. It matches the id passed to notifyPropertyChanged in
    // setViewModel.
    if (28 == variableId) {
      setViewModel((Summary) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(Summary ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Each included row gets the same lifecycle owner as this binding.
    mboundView10.setLifecycleOwner(lifecycleOwner);
    mboundView11.setLifecycleOwner(lifecycleOwner);
    mboundView12.setLifecycleOwner(lifecycleOwner);
    mboundView13.setLifecycleOwner(lifecycleOwner);
    mboundView14.setLifecycleOwner(lifecycleOwner);
    mboundView15.setLifecycleOwner(lifecycleOwner);
    mboundView16.setLifecycleOwner(lifecycleOwner);
    mboundView7.setLifecycleOwner(lifecycleOwner);
    mboundView9.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    // The flags are taken and cleared under the lock, so setters called during the pass mark a new
    // rebind.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    Summary viewModel = mViewModel;
    // With mask 0x3, every value derived from the view model is recomputed when the model changed
    // or on a full invalidation.
    long viewModelDirty = dirtyFlags & 0x3L;
    int viewModelKind;
    boolean viewModelHidden;
    String viewModelTag;
    boolean viewModelStarred;
    String viewModelSubtitle;
    String viewModelKindLabel;
    CharSequence viewModelRhsAmountText;
    int tagVisibility;
    int detailVisibility;
    int starredVisibility;
    int viewModelGradeColor;
    String viewModelTitle;
    // Bits above 0x3 mark which dependent expressions must be recomputed in this pass.
    if (viewModelDirty != 0L) {
        Integer viewModelGrade;
        BigDecimal viewModelRhsAmount;
        // A null view model leaves kind at 0, no grade, no amounts, dates or texts, and hidden and
        // starred both false.
        if (viewModel != null) {
            viewModelKind = viewModel.kind;
            viewModelGrade = viewModel.grade;
            viewModelRhsAmount = viewModel.rhsAmount;
            viewModelHidden = viewModel.hidden;
            viewModelTag = viewModel.tag;
            viewModelStarred = viewModel.starred;
            viewModelSubtitle = viewModel.memo;
            viewModelTitle = viewModel.title;
        }
        else {
            viewModelTag = null;
            viewModelStarred = false;
            viewModelSubtitle = null;
            viewModelTitle = null;
            viewModelKind = 0;
            viewModelGrade = null;
            viewModelRhsAmount = null;
            viewModelHidden = false;
        }
        if (viewModelDirty != 0L) {
            // Hidden selects bit 0x8, which formats the closed date with formatDateOr and an empty
            // fallback. Otherwise bit 0x4 is set, which formats it with formatDateTime.
            if (viewModelHidden) {
                dirtyFlags |= 0x8L;
            }
            else {
                dirtyFlags |= 0x4L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            // Whether the summary is starred picks one of two bit sets. The non-starred set
            // 0x54550 contains 0x40 for the penalty, 0x400 for the principal, 0x4000 for the note,
            // 0x100 for the duration range and 0x40000 for pinned. The starred set 0xa8aa0
            // contains none of the bits tested below, so a starred summary skips all five of those
            // computations.
            dirtyFlags |= viewModelStarred ? 0xa8aa0L : 0x54550L;
        }
        // The kind indexes the quantity titles array to give the label, and it also selects the
        // unit that formatNumberWithUnit uses for amounts.
        viewModelKindLabel = ValueFormatter.getFormattedString(getRoot().getContext(), R.array.logdetail_quantity_titles, viewModelKind);
        // A null grade unboxes to 0, which becomes the image's background colour.
        viewModelGradeColor = ViewDataBinding.safeUnbox(viewModelGrade);
        viewModelRhsAmountText = ValueFormatter.formatNumberWithUnit(getRoot().getContext(), viewModelRhsAmount, viewModelKind);
        boolean viewModelHasTag = viewModelTag != null;
        tagVisibility = View.GONE;
        if (viewModelStarred) {
            starredVisibility = View.VISIBLE;
        }
        else {
            starredVisibility = View.GONE;
        }
        // A starred summary shows the title text and hides the detail card and rows 14 to 16. A
        // non-starred summary does the opposite.
        detailVisibility = viewModelStarred ? View.GONE : View.VISIBLE;
        if ((dirtyFlags & 0x3L) != 0L) {
            dirtyFlags |= viewModelHasTag ? 0x2000000L : 0x1000000L;
        }
        // The tag card is shown only when the tag is non-null.
        if (viewModelHasTag) {
            tagVisibility = View.VISIBLE;
        }
    }
    else {
        viewModelTag = null;
        viewModelStarred = false;
        viewModelSubtitle = null;
        viewModelTitle = null;
        viewModelKind = 0;
        viewModelGradeColor = 0;
        viewModelKindLabel = null;
        viewModelRhsAmountText = null;
        detailVisibility = 0;
        tagVisibility = 0;
        starredVisibility = 0;
        viewModelHidden = false;
    }
    boolean viewModelPinned;
    String viewModelClosedDateTime;
    Date viewModelClosedDate;
    CharSequence viewModelPrincipalText;
    String viewModelNote;
    CharSequence viewModelClosedDateText;
    CharSequence viewModelPenaltyText;
    // Mask 0x4444c gathers every bit that needs the pinned flag, the closed date, the penalty, the
    // principal or the note. This block is skipped when none of them is dirty.
    if ((dirtyFlags & 0x4444cL) != 0L) {
        long pinnedDirty = dirtyFlags & 0x40000L;
        if (pinnedDirty != 0L) {
            if (viewModel != null) {
                viewModelPinned = viewModel.pinned;
            }
            else {
                viewModelPinned = false;
            }
            if (pinnedDirty != 0L) {
                // Pinned selects 0x800000, which formats the due date with formatDateOr. Otherwise
                // 0x400000 is set, which formats it with formatDateTime.
                if (viewModelPinned) {
                    dirtyFlags |= 0x800000L;
                }
                else {
                    dirtyFlags |= 0x400000L;
                }
            }
        }
        else {
            viewModelPinned = false;
        }
        if ((dirtyFlags & 0xcL) != 0L) {
            if (viewModel != null) {
                viewModelClosedDate = viewModel.closedDate;
            }
            else {
                viewModelClosedDate = null;
            }
            if ((dirtyFlags & 0x8L) != 0L) {
                viewModelClosedDateText = ValueFormatter.formatDateOr(viewModelClosedDate, "");
            }
            else {
                viewModelClosedDateText = null;
            }
            if ((dirtyFlags & 0x4L) != 0L) {
                viewModelClosedDateTime = ValueFormatter.formatDateTime(viewModelClosedDate);
            }
            else {
                viewModelClosedDateTime = null;
            }
        }
        else {
            viewModelClosedDateText = null;
            viewModelClosedDate = null;
            viewModelClosedDateTime = null;
        }
        if ((dirtyFlags & 0x40L) != 0L) {
            // Penalty and principal are formatted with the same kind-based unit as the right-hand
            // amount.
            BigDecimal viewModelPenalty = viewModel != null ? viewModel.penalty : null;
            viewModelPenaltyText = ValueFormatter.formatNumberWithUnit(getRoot().getContext(), viewModelPenalty, viewModelKind);
        }
        else {
            viewModelPenaltyText = null;
        }
        if ((dirtyFlags & 0x400L) != 0L) {
            BigDecimal viewModelPrincipal = viewModel != null ? viewModel.principal : null;
            viewModelPrincipalText = ValueFormatter.formatNumberWithUnit(getRoot().getContext(), viewModelPrincipal, viewModelKind);
        }
        else {
            viewModelPrincipalText = null;
        }
        // The note is read only for a non-null, non-starred view model.
        if ((dirtyFlags & 0x4000L) != 0L && viewModel != null) {
            viewModelNote = viewModel.note;
        }
        else {
            viewModelNote = null;
        }
    }
    else {
        viewModelPenaltyText = null;
        viewModelPrincipalText = null;
        viewModelClosedDateText = null;
        viewModelNote = null;
        viewModelPinned = false;
        viewModelClosedDateTime = null;
        viewModelClosedDate = null;
    }
    long rangeDirty = dirtyFlags & 0x100L;
    boolean viewModelShown;
    if (rangeDirty != 0L) {
        // The range row depends on hidden. A summary that is not hidden sets 0x2000, which leads
        // to the pinned check below.
        viewModelShown = !viewModelHidden;
        if (rangeDirty != 0L) {
            if (!viewModelHidden) {
                dirtyFlags |= 0x2000L;
            }
            else {
                dirtyFlags |= 0x1000L;
            }
        }
    }
    else {
        viewModelShown = false;
    }
    // These are the final choices. A summary that is not hidden shows the date-time form of the
    // closed date, and a starred one clears the penalty, principal and note.
    if ((dirtyFlags & 0x3L) != 0L) {
        if (!viewModelHidden) {
            viewModelClosedDateText = viewModelClosedDateTime;
        }
        if (viewModelStarred) {
            viewModelPenaltyText = null;
        }
        if (viewModelStarred) {
            viewModelPrincipalText = null;
        }
        if (viewModelStarred) {
            viewModelNote = null;
        }
    }
    else {
        viewModelPenaltyText = null;
        viewModelPrincipalText = null;
        viewModelClosedDateText = null;
        viewModelNote = null;
    }
    boolean useShortRange;
    // This path is reached only by a summary that is neither hidden nor starred. The short range
    // is used only when the summary is also not pinned.
    if ((dirtyFlags & 0x2000L) != 0L) {
        if (viewModel != null) {
            viewModelPinned = viewModel.pinned;
        }
        if ((dirtyFlags & 0x40000L) != 0L) {
            if (viewModelPinned) {
                dirtyFlags |= 0x800000L;
            }
            else {
                dirtyFlags |= 0x400000L;
            }
        }
        useShortRange = !viewModelPinned;
    }
    else {
        useShortRange = false;
    }
    long shortRangeDirty = dirtyFlags & 0x100L;
    // Worked cases: a summary that is not starred, not hidden and not pinned gets 0x200000 and the
    // short range. A pinned or hidden one gets 0x100000 and the long range.
    if (shortRangeDirty != 0L) {
        if (!viewModelShown) {
            useShortRange = false;
        }
        if (shortRangeDirty != 0L) {
            if (useShortRange) {
                dirtyFlags |= 0x200000L;
            }
            else {
                dirtyFlags |= 0x100000L;
            }
        }
    }
    else {
        useShortRange = false;
    }
    CharSequence shortRangeText;
    CharSequence longRangeText;
    String viewModelDueDateTime;
    CharSequence viewModelDueDateText;
    // Mask 0xf00000 covers both range bits and both due-date bits.
    if ((dirtyFlags & 0xf00000L) != 0L) {
        long rangeFlags = dirtyFlags & 0x300000L;
        long closedTime;
        if (rangeFlags != 0L) {
            if (viewModel != null) {
                viewModelClosedDate = viewModel.closedDate;
            }
            // A missing closed date or due date becomes time 0 before the range is formatted.
            if (viewModelClosedDate != null) {
                closedTime = viewModelClosedDate.getTime();
            }
            else {
                closedTime = 0L;
            }
        }
        else {
            closedTime = 0L;
        }
        Date viewModelDueDate;
        // The due date is read whenever any range bit or due-date bit is set, because both forms
        // need it.
        if (viewModel != null) {
            viewModelDueDate = viewModel.dueDate;
        }
        else {
            viewModelDueDate = null;
        }
        if ((dirtyFlags & 0x400000L) != 0L) {
            viewModelDueDateTime = ValueFormatter.formatDateTime(viewModelDueDate);
        }
        else {
            viewModelDueDateTime = null;
        }
        if (rangeFlags != 0L) {
            long dueTime;
            if (viewModelDueDate != null) {
                dueTime = viewModelDueDate.getTime();
            }
            else {
                dueTime = 0L;
            }
            // The two formatRange calls differ only in their third and fourth arguments: 2 and 0
            // for the short form, 4 and 2 for the long form.
            shortRangeText = (dirtyFlags & 0x200000L) != 0L ? DateFormatter.formatRange(getRoot().getContext(), closedTime, dueTime, 2, 0, false, true)
                    : null;
            if ((dirtyFlags & 0x100000L) != 0L) {
                longRangeText = DateFormatter.formatRange(getRoot().getContext(), closedTime, dueTime, 4, 2, false, true);
            }
            else {
                longRangeText = null;
            }
        }
        else {
            shortRangeText = null;
            longRangeText = null;
        }
        if ((dirtyFlags & 0x800000L) != 0L) {
            viewModelDueDateText = ValueFormatter.formatDateOr(viewModelDueDate, "");
        }
        else {
            viewModelDueDateText = null;
        }
    }
    else {
        viewModelDueDateText = null;
        viewModelDueDateTime = null;
        shortRangeText = null;
        longRangeText = null;
    }
    if ((dirtyFlags & 0x100L) != 0L) {
        // When the short form is not chosen, the long text fills the range row.
        if (!useShortRange) {
            shortRangeText = longRangeText;
        }
    }
    else {
        shortRangeText = null;
    }
    if ((dirtyFlags & 0x40000L) != 0L) {
        // An unpinned summary shows the date-time form of the due date instead of the formatDateOr
        // result.
        if (!viewModelPinned) {
            viewModelDueDateText = viewModelDueDateTime;
        }
    }
    else {
        viewModelDueDateText = null;
    }
    long viewModelFlags = 0x3L & dirtyFlags;
    CharSequence shownDueDateText;
    if (viewModelFlags != 0L) {
        if (viewModelStarred) {
            // A starred summary replaces the range text with the trip_open string and shows no due
            // date.
            shortRangeText = getRoot().getResources().getString(R.string.trip_open);
        }
        shownDueDateText = viewModelStarred ? null : viewModelDueDateText;
    }
    else {
        shownDueDateText = null;
        shortRangeText = null;
    }
    if (viewModelFlags != 0L) {
        // All values driven by the view model are applied together whenever 0x1 or 0x2 is set.
        // Texts not computed in this pass are passed to their rows as null.
        this.mboundView0.setVisibility(tagVisibility);
        this.mboundView10.setSubtitle(viewModelTag);
        this.mboundView11.setSubtitle(viewModelRhsAmountText);
        this.mboundView12.setSubtitle(viewModelClosedDateText);
        this.mboundView13.setSubtitle(viewModelSubtitle);
        this.mboundView14.getRoot().setVisibility(detailVisibility);
        this.mboundView14.setSubtitle(viewModelPrincipalText);
        this.mboundView15.getRoot().setVisibility(detailVisibility);
        this.mboundView15.setSubtitle(shownDueDateText);
        this.mboundView16.getRoot().setVisibility(detailVisibility);
        this.mboundView16.setSubtitle(viewModelNote);
        this.mboundView1.setVisibility(detailVisibility);
        // Row 7 takes its title from the kind label, looked up in an array resource by kind,
        // rather than from a fixed string.
        this.mboundView7.setTitle(viewModelKindLabel);
        this.mboundView7.setSubtitle(viewModelPenaltyText);
        this.mboundView9.setSubtitle(shortRangeText);
        this.toolbar.setTitle(viewModelTitle);
        this.imageView.setBackgroundColor(viewModelGradeColor);
        this.titleText.setVisibility(starredVisibility);
    }
    if ((dirtyFlags & 0x2L) != 0) {
        // Fixed row titles come from string resources and are set only on a full invalidation,
        // because they do not depend on the view model.
        this.mboundView10.setTitle(getRoot().getResources().getString(R.string.trip_detail_tag));
        this.mboundView11.setTitle(getRoot().getResources().getString(R.string.trip_detail_odometer));
        this.mboundView12.setTitle(getRoot().getResources().getString(R.string.trip_detail_date));
        this.mboundView13.setTitle(getRoot().getResources().getString(R.string.trip_detail_location));
        this.mboundView14.setTitle(getRoot().getResources().getString(R.string.trip_detail_odometer));
        this.mboundView15.setTitle(getRoot().getResources().getString(R.string.trip_detail_date));
        this.mboundView16.setTitle(getRoot().getResources().getString(R.string.trip_detail_location));
        this.mboundView9.setTitle(getRoot().getResources().getString(R.string.trip_detail_duration));
    }
    // The included rows run their own pending bindings now, so the values set above appear in this
    // same pass.
    executeBindingsOn(mboundView10);
    executeBindingsOn(mboundView11);
    executeBindingsOn(mboundView12);
    executeBindingsOn(mboundView13);
    executeBindingsOn(mboundView14);
    executeBindingsOn(mboundView15);
    executeBindingsOn(mboundView16);
    executeBindingsOn(mboundView7);
    executeBindingsOn(mboundView9);
  }

}
