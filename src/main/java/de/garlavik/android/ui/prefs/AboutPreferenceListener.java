package de.garlavik.android.ui.prefs;

import androidx.preference.Preference;

/**
 * {@link Preference.OnPreferenceClickListener} which dispatches click-callbacks to methods of the
 * about fragment, chosen by {@code kind}.
 *
 * @see #onPreferenceClick(Preference)
 */
public final class AboutPreferenceListener
    implements Preference.OnPreferenceClickListener
{
    /**
     * Values 0 to 3 select fixed targets; any other value shows the data info dialog.
     */
    public final int kind;
    public final SettingsAboutFragment fragment;


    /**
     * @param fragment fragment on which the callback is done directly
     * @param kind type of the callback
     *
     * @see #fragment
     * @see #kind
     */
    public AboutPreferenceListener(SettingsAboutFragment fragment, int kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Callback which performs the task associated with the click on a some preference item.
     *
     * @param _preference Preference which was clicked with that callback
     *
     * @return result of the fragment method
     *
     * @see Preference.OnPreferenceClickListener#onPreferenceClick(Preference)
     */
    @Override
    public final boolean onPreferenceClick(Preference _preference) {

        // method which just calls the corresponding method in the fragment
        switch (kind)
        {
        case 0:
            // The returned boolean is passed straight back as whether the click was handled.
            return SettingsAboutFragment.openProjectSite(fragment, _preference);
        case 1:
            return SettingsAboutFragment.openPrivacyPolicy(fragment, _preference);
        case 2:
            return SettingsAboutFragment.showAboutDialog(fragment, _preference);
        case 3:
            return SettingsAboutFragment.showContributorsDialog(fragment, _preference);
        default:
            return SettingsAboutFragment.showDataInfoDialog(fragment, _preference);
        }
    }
}
