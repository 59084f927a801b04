/*
 * Edits one category record through the picker-host flow inherited from the base class. Its form
 * view model is scoped to this fragment and keyed by the "id" argument. The activity-scoped view
 * model receives the screen title and the validation messages. The base class's confirmClose calls
 * the three overrides in order: isReadyToSave decides whether there is anything to save,
 * validateInput checks the form, and saveChanges hands the write to the form view model.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.database.query.CallbackAdapter;
import app.databinding.FormBindingBase2;
import app.viewmodel.MultiViewModelFactory;
import app.viewmodel.TypeEditViewModel;
import app.viewmodel.VehicleRepositoryViewModel;

import de.garlavik.android.R;

public class CategoryEditFragment extends PickerHostFragment {
    public VehicleRepositoryViewModel sharedViewModel;
    public TypeEditViewModel formViewModel;
    public FormBindingBase2 binding;

    @Override
    public boolean isReadyToSave() {
        // Only unsaved edits count, so an untouched form makes confirmClose close the editor
        // without validating.
        return formViewModel.hasChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same activity-scoped instance that super.onCreate stores in the base class's
        // viewModel field, because both use the same class and the same activity.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(VehicleRepositoryViewModel.class);
        // The form is scoped to this fragment. A missing "id" argument becomes -1, but
        // requireArguments throws if the fragment has no arguments bundle at all.
        formViewModel = new ViewModelProvider(this, new MultiViewModelFactory(requireActivity().getApplication(), this, this.requireArguments().getLong("id", -1L), 0)).get(TypeEditViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_categoryedit, container, false);
        // Using the view lifecycle makes bound LiveData stop updating the layout once the view is
        // destroyed, even while the fragment itself lives on.
        binding.setLifecycleOwner(this.getViewLifecycleOwner());
        binding.setViewModel(formViewModel);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment outlives its view, so the binding is dropped here. validateInput
        // dereferences binding and therefore needs a live view.
        this.binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title depends on whether the form holds a new record or an existing one.
        sharedViewModel.postText(getResources().getString(this.formViewModel.isNew() ? R.string.data_form_title_add : R.string.data_form_title_edit));
    }

    @Override
    public boolean validateInput() {
        // Every check runs rather than returning at the first failure, so all problems are
        // reported in one pass.
        boolean hasError = false;

        // TextUtils.isEmpty treats both null and "" as empty, so either value marks the name field
        // with an error.
        if (TextUtils.isEmpty((CharSequence) formViewModel.nameLiveData.getValue())) {
            this.binding.nameLayout.setError(this.getResources().getString(R.string.hint_message_not_empty));
            hasError = true;
        }


        // Only an explicit 0 is rejected. A null icon value passes this check, and so does any
        // non-zero id.
        if (formViewModel.iconIdLiveData.getValue() != null && (Integer) formViewModel.iconIdLiveData.getValue() == 0) {
            this.sharedViewModel.showMessageRes(R.string.hint_message_no_category_selected, -1);
            hasError = true;
        }

        // Same rule as the icon: null passes and 0 fails, so an unset colour is caught only once
        // it has been set to 0.
        if (formViewModel.colorLiveData.getValue() != null && (Integer) formViewModel.colorLiveData.getValue() == 0) {
            this.sharedViewModel.showMessageRes(R.string.hint_message_no_color_selected, -1);
            hasError = true;
        }

        return !hasError;
    }

    @Override
    public void saveChanges() {
        // The save itself runs in the form view model. The CallbackAdapter wraps this fragment so
        // that the view model can report back to it.
        formViewModel.onEvent(new CallbackAdapter(this, 1));
    }
}
