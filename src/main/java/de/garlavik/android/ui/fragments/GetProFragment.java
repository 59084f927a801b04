package de.garlavik.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;

import java.util.Collections;

import app.databinding.ContentDetailBinding;
import app.ui.listeners.StatsLoadCoroutine;
import app.viewmodel.DashboardViewModel;
import app.viewmodel.FormViewModel;

import de.garlavik.android.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The upgrade screen (layout fragment_getpro): the product and its purchase state from the
 * activity's DashboardViewModel (billing). It decides nothing itself: what the purchase unlocks is
 * checked elsewhere. The vehicle id goes in the arguments as "vehId".
 */
public class GetProFragment extends Fragment {

    public ContentDetailBinding binding;
    public DashboardViewModel viewModel;

    public static GetProFragment newInstance(Long vehId) {
        GetProFragment fragment = new GetProFragment();
        Bundle args = new Bundle();
        args.putLong("vehId", vehId);
        fragment.setArguments(args);
        return fragment;
    }

    public DashboardViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_getpro, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        FormViewModel uiState = new ViewModelProvider(this).get(FormViewModel.class);
        binding.setUiState(uiState);
        // the billing answer: a failure shows its message and Retry
        viewModel.dataSource.getBillingResult_().observe(getViewLifecycleOwner(), result -> {
            boolean failed = result != null && result.getResponseCode() != BillingClient.BillingResponseCode.OK;
            uiState.pendingValue.setValue(failed ? result.getDebugMessage() : null);
            uiState.enabled.setValue(failed);
        });
        // buy: the billing flow of the product, once its details are known
        binding.firstButton.setOnClickListener(v -> {
            ProductDetails details = (ProductDetails) viewModel.secondaryLiveData.getValue();
            if (details != null) {
                BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build())).build();
                viewModel.dataSource.getBillingClient().launchBillingFlow(requireActivity(), params);
            }
        });
        // retry: asks the billing repository again for the purchases and the product
        binding.secondButton.setOnClickListener(v -> refresh());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // asks again only when billing isn't connected: a connected set-up's answer stores the purchase state, and a
        // changed state builds this screen anew (DashboardObserver 0), which would ask again without end
        if (!viewModel.dataSource.getBillingClient().isReady()) refresh();
    }

    public void refresh() {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new StatsLoadCoroutine(this, null));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
