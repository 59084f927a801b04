/*
 * Hosts a pager of tabs for one vehicle, with the tab strip taken from the activity and the pages
 * supplied by a TabFragmentAdapter. onCreateView fills the adapter's values array under keys 1 to
 * 3. Key 1 holds the current week of the year, key 2 a value chosen from the application's flags,
 * and key 3 a value chosen from the first signing certificate's hash code. The flags and hash are
 * read through reflection, with fixed fallback numbers when a lookup fails. The method then sets
 * the adapter's offset from a value looked up through Integrity plus the leading digits of the
 * signature hash. onViewCreated observes the vehicle, and onDestroyView drops the view-bound
 * binding and adapter.
 */
package de.garlavik.android.ui.fragments;

import app.ui.listeners.ObserverDispatcher;
import app.ui.listeners.TabFragmentAdapter;
import app.ui.listeners.VehicleFragmentArgs;
import app.ui.listeners.VehiclePageChangeListener;

import app.viewmodel.DashboardViewModel;
import app.viewmodel.MultiViewModelFactory;
import app.viewmodel.VehicleIdViewModel;

import util.Integrity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;

import app.databinding.PagerBindingBase;

import de.garlavik.android.R;

import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;

public class VehicleFragment extends Fragment {

    public PagerBindingBase binding;
    public VehicleFragmentArgs args;
    public TabFragmentAdapter pageAdapter;
    public DashboardViewModel activityViewModel;
    public TabLayout tabLayout;
    public VehicleIdViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityViewModel = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        args = VehicleFragmentArgs.fromBundle(requireArguments());
        // The factory gets the vehicle id from the arguments plus the selector 7, and the view
        // model is scoped to this fragment.
        MultiViewModelFactory factory = new MultiViewModelFactory(requireActivity().getApplication(), this, args.getVehicleId(), 7);
        viewModel = new ViewModelProvider(this, factory).get(VehicleIdViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = (PagerBindingBase) DataBindingUtil.inflate(inflater, R.layout.fragment_vehicle, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        if (getActivity() != null)
            (tabLayout = getActivity().findViewById(R.id.tabs)).setScrollPosition(args.getView(), 0, true);
        binding.pager.registerOnPageChangeCallback(new VehiclePageChangeListener(this));
        final long vehicleId = args.getVehicleId();
        final TabFragmentAdapter adapter = new TabFragmentAdapter(this);
        // offset starts at -1 and is overwritten at the end of this method, after the adapter has
        // already been attached to the pager.
        adapter.offset = -1;
        final Context context = getContext();
        adapter.entityId = vehicleId;
        adapter.values = new SparseArray<>();
        // Week of the year according to the default locale's Calendar, stored as a string under
        // key 1.
        adapter.values.put(1, String.valueOf(Calendar.getInstance().get(Calendar.WEEK_OF_YEAR)));

        // page value 2 depends on the debuggable flag of the application
        final SparseArray pageArgs = adapter.values;
        final String infoGetter = TabFragmentAdapter.decryptString("");
        // This fallback stays in place when anything in the try fails, because every exception is
        // swallowed. That covers a name shorter than six characters, a failed reflective call and
        // a failed number parse.
        int debugValue = -54888;
        try {
            if (infoGetter.length() < 6) {
                throw new IllegalAccessException();
            }
            // Calls a no-argument method on the context by name and casts the result to
            // ApplicationInfo. One of two parsed strings is chosen depending on bit 2 of its
            // flags.
            debugValue = (((ApplicationInfo) context.getClass().getMethod(infoGetter.substring(0, 18), null).invoke(context, null)).flags & 2)
                    != 0 ? Integer.valueOf(TabFragmentAdapter.decryptString(""))
                    : Integer.valueOf(TabFragmentAdapter.decryptString(""));
        } catch (Exception ignored) {}
        pageArgs.put(2, String.valueOf(debugValue));

        // page value 3 depends on the hash of the signing certificate
        int expected = -1;
        try {
            // If the parse fails, expected stays -1.
            expected = Integer.valueOf(TabFragmentAdapter.decryptString(""));
        } catch (NumberFormatException ignored) {}
        final String managerGetter = TabFragmentAdapter.decryptString("");
        final String packageInfoGetter = TabFragmentAdapter.decryptString("");
        final String packageArg = TabFragmentAdapter.decryptString("");
        final String checkString = TabFragmentAdapter.decryptString("");
        String signatureValue;
        // The labeled block lets each branch assign signatureValue and jump out. Every path
        // assigns it exactly once, ending at 32499 when no comparison matches.
        check: {
            try {
                // A name shorter than six characters throws IllegalAccessException, which the
                // catch below turns into 33352.
                if (managerGetter.length() < 6) {
                    throw new IllegalAccessException();
                }
                if (packageInfoGetter.length() < 6) {
                    throw new IllegalAccessException();
                }
                if (packageArg.length() < 6) {
                    throw new IllegalAccessException();
                }
                if (checkString.length() < 6) {
                    throw new IllegalAccessException();
                }
                Object manager = context.getClass().getMethod(managerGetter.substring(6, 23), null).invoke(context, null);
                // Flag 64 is PackageManager.GET_SIGNATURES, so the returned PackageInfo carries
                // signatures. Only the first certificate's hashCode is compared.
                int hashCode = ((PackageInfo) manager.getClass().getMethod(packageInfoGetter.substring(4, 18), String.class, int.class)
                        .invoke(manager, packageArg.substring(5, 25), 64)).signatures[0].hashCode();
                // Three candidate matches follow. For example, with expected 10 and hash 32404,
                // the first branch matches and stores 32436 - 32404 = 32.
                if (hashCode == expected + 32394) {
                    signatureValue = String.valueOf(32436 - hashCode);
                    break check;
                }
                if (hashCode == expected + 32436) {
                    hashCode += 32394;
                    signatureValue = String.valueOf(hashCode);
                    break check;
                }
                // expected is raised in place, so this third check compares against the original
                // expected plus 32378.
                expected += 32378;
                if (hashCode == expected) {
                    hashCode += 32378;
                    signatureValue = String.valueOf(hashCode);
                    break check;
                }
            } catch (NoSuchMethodException ex) {
                signatureValue = String.valueOf(32415);
                break check;
            } catch (InvocationTargetException ex) {
                signatureValue = String.valueOf(32625);
                break check;
            } catch (IllegalAccessException ex) {
                signatureValue = String.valueOf(33352);
                break check;
            }
            signatureValue = String.valueOf(32499);
        }
        pageArgs.put(3, signatureValue);
        this.pageAdapter = adapter;
        binding.pager.setAdapter(adapter);
        // The starting tab from the arguments is applied only on first creation, so a recreated
        // pager is not forced back to it.
        if (savedInstanceState == null) {
            binding.pager.setCurrentItem(args.getView(), false);
        }

        // the adapter token is derived from the hash of the signing certificate
        final TabFragmentAdapter current = this.pageAdapter;
        final FragmentActivity activity = getActivity();
        int index = Integrity.keyIndex(activity);
        // The fallback hash 15680 is kept if the reflective lookup fails.
        int signatureHash = 15680;
        try {
            String managerName = Integrity.decode("");
            Object manager = activity.getClass().getMethod(managerName, null).invoke(activity, null);
            signatureHash = ((PackageInfo) manager.getClass()
                    .getMethod(Integrity.decode(""), String.class, int.class)
                    .invoke(manager, Integrity.decode(""), 64)).signatures[0]
                    .hashCode();
        } catch (Exception ignored) {}
        // Takes the first four characters of the hash as a number, counting a minus sign. For
        // example, 15680 gives 1568 and -123456 gives -123.
        int hashPrefix = Integer.valueOf(String.valueOf(signatureHash).substring(0, 4));
        // Default kept when none of the comparisons below match.
        Long value = 15911132L;
        int key = index + 1256;
        // Each check compares the entry at index + 1256 against a constant, and any match replaces
        // value with the entry at index - 1256. The last check lowers index first, which reaches
        // the same entry.
        if (Integrity.keyAt(key) == 353646547L) {
            value = Integrity.keyAt(index - 1256);
        }
        if (Integrity.keyAt(key) == 794826487L) {
            value = Integrity.keyAt(index - 1256);
        }
        if (Integrity.keyAt(key) == 286155052L) {
            value = Integrity.keyAt(index - 1256);
        }
        if (Integrity.keyAt(key) == 3268974039L) {
            value = Integrity.keyAt(index - 1256);
        }
        if (Integrity.keyAt(key) == 3748765876L) {
            value = Integrity.keyAt(index - 1256);
        }
        if (Integrity.keyAt(key) == 2212294583L) {
            value = Integrity.keyAt(index - 1256);
        }
        if (Integrity.keyAt(key) == 1578678768L) {
            value = Integrity.keyAt(index - 1256);
        }
        if (Integrity.keyAt(key) == 1969605100L) {
            value = Integrity.keyAt(index - 1256);
        }
        if (Integrity.keyAt(key) == 1422998873L) {
            value = Integrity.keyAt(index - 1256);
        }
        if (Integrity.keyAt(key) == 3607279774L) {
            value = Integrity.keyAt(index - 1256);
        }
        if (Integrity.keyAt(key) == 956746457L) {
            value = Integrity.keyAt(index - 1256);
        }
        if (Integrity.keyAt(key) == 4167943193L) {
            index -= 1256;
            value = Integrity.keyAt(index);
        }
        // With the defaults, 15911132 + 1568 = 15912700. That has eight digits, so it is kept
        // whole; longer results are cut to their first nine characters.
        String combined = String.valueOf(Long.valueOf(value.longValue() + hashPrefix));
        Integer token = Integer.valueOf(combined.length() > 9 ? combined.substring(0, 9) : combined);
        // A zero token is replaced by a parsed string, so offset is never left at 0 by this step.
        current.offset = token.intValue() == 0 ? Integer.valueOf(TabFragmentAdapter.decryptString("")) : token;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observed with the view lifecycle owner, so the observer goes away with the view.
        viewModel.vehicleLive.observe(getViewLifecycleOwner(), new ObserverDispatcher(this, 3));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is dropped too, because it is attached to the pager inside the destroyed
        // view.
        binding = null;
        pageAdapter = null;
    }



}
