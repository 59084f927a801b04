package de.garlavik.android.ui.fragments;

import app.ui.listeners.FragmentMenuProvider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.internal.auth.n_2;
import com.google.android.gms.internal.play_billing.q0_2;

import de.garlavik.android.R;

/**
 * A fragment that displays the change log.
 */
public class ChangeLogFragment extends Fragment {

    private static final String TAG = ChangeLogFragment.class.getSimpleName();

    private static final String PARAM_RELEASE = "updatedFromRelease";

    private int mUpdatedFromRelease;

    public ChangeLogFragment() {
        // Required empty public constructor
    }

    /**
     * Uses 0 as the release the change log is shown from.
     */
    public static ChangeLogFragment newInstance() {
        return newInstance(0);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param releaseFrom Version this changeLogFragment is displayed from
     * @return A new instance of fragment ChangeLogFragment.
     */
    public static ChangeLogFragment newInstance(int releaseFrom) {
        ChangeLogFragment fragment = new ChangeLogFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_RELEASE, releaseFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the value stays 0, the same as newInstance() without a release.
            mUpdatedFromRelease = getArguments().getInt(PARAM_RELEASE, 0);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_changelog, container, false);
        TextView changeLogView = (TextView) view.findViewById(R.id.changelog);

        // Context is null when the fragment is detached; the text view is then left empty.
        if (getContext() != null) {
            changeLogView.setText(n_2.w(getContext(),
                    q0_2.u(getContext()), mUpdatedFromRelease));
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The provider is tied to the view lifecycle and active only while RESUMED. It is removed
        // with the view, so no manual removal is needed.
        MenuProvider menuProvider = new FragmentMenuProvider(this, 1);

        // Attach the MenuProvider using the fragment's view lifecycle
        requireActivity().addMenuProvider(
                menuProvider,
                getViewLifecycleOwner(),
                Lifecycle.State.RESUMED
        );
    }
}
