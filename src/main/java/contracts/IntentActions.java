/*
 * Edit and insert intent action strings, formed by joining the application id from
 * ProviderConstants with a fixed suffix.
 */
package contracts;

import text.StringJoiner;

public abstract class IntentActions {
    public static final String editAction = StringJoiner.concat(ProviderConstants.appId, ".intent.action.EDIT");
    public static final String insertAction = StringJoiner.concat(ProviderConstants.appId, ".intent.action.INSERT");
}
