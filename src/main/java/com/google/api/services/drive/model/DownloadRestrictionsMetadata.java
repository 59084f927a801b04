/*
 * Groups two DownloadRestriction values as one JSON model: one for the item itself and one for the
 * effective restriction in its context. Both are nullable and are parsed or written under their
 * @Key field names by the GenericJson base. Setters store the given reference as is and return
 * this for chaining. set and clone delegate to GenericJson and narrow the result type.
 */
package com.google.api.services.drive.model;

import com.google.api.client.util.Key;

import com.google.api.client.json.GenericJson;

public final class DownloadRestrictionsMetadata
extends GenericJson {

    @Key
    private DownloadRestriction effectiveDownloadRestrictionWithContext;

    @Key
    private DownloadRestriction itemDownloadRestriction;

    /**
     * @return the effectiveDownloadRestrictionWithContext
     */
    public DownloadRestriction getEffectiveDownloadRestrictionWithContext() {
        return effectiveDownloadRestrictionWithContext;
    }

    /**
     * @return the itemDownloadRestriction
     */
    public DownloadRestriction getItemDownloadRestriction() {
        return itemDownloadRestriction;
    }

    /**
     * @param effectiveDownloadRestrictionWithContext the effectiveDownloadRestrictionWithContext to set
     * @return this
     */
    public DownloadRestrictionsMetadata setEffectiveDownloadRestrictionWithContext(
        final DownloadRestriction effectiveDownloadRestrictionWithContext
    ){
        this.effectiveDownloadRestrictionWithContext = effectiveDownloadRestrictionWithContext;
        return this;
    }

    /**
     * @param itemDownloadRestriction the itemDownloadRestriction to set
     * @return this
     */
    public DownloadRestrictionsMetadata setItemDownloadRestriction(
        final DownloadRestriction itemDownloadRestriction
    ){
        this.itemDownloadRestriction = itemDownloadRestriction;
        return this;
    }

    @Override
    public DownloadRestrictionsMetadata set(
        final String fieldName,
        final Object value
    ){
        return (DownloadRestrictionsMetadata) super.set(fieldName, value);
    }

    @Override
    public DownloadRestrictionsMetadata clone(){
        // GenericJson.clone makes a deep copy, including the nested DownloadRestriction objects,
        // so the copy can be changed without affecting this one.
        return (DownloadRestrictionsMetadata) super.clone();
    }
}
