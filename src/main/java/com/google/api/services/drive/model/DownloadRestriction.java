/*
 * Holds two nullable Boolean flags, restrictedForReaders and restrictedForWriters, that the
 * GenericJson base reads and writes under their @Key field names. A null field means the key was
 * not set. Setters return this so calls can be chained, and set and clone only narrow the
 * GenericJson return type to this class.
 */
package com.google.api.services.drive.model;

import com.google.api.client.util.Key;

import com.google.api.client.json.GenericJson;

public final class DownloadRestriction
extends GenericJson {

    @Key
    private Boolean restrictedForReaders;

    @Key
    private Boolean restrictedForWriters;

    /**
     * @return the restrictedForReaders
     */
    public Boolean getRestrictedForReaders() {
        return restrictedForReaders;
    }

    /**
     * @return the restrictedForWriters
     */
    public Boolean getRestrictedForWriters() {
        return restrictedForWriters;
    }

    /**
     * @param restrictedForReaders the restrictedForReaders to set
     * @return this
     */
    public DownloadRestriction setRestrictedForReaders(
        final Boolean restrictedForReaders
    ){
        this.restrictedForReaders = restrictedForReaders;
        return this;
    }

    /**
     * @param restrictedForWriters the restrictedForWriters to set
     * @return this
     */
    public DownloadRestriction setRestrictedForWriters(
        final Boolean restrictedForWriters
    ){
        this.restrictedForWriters = restrictedForWriters;
        return this;
    }

    @Override
    public DownloadRestriction set(
        final String fieldName,
        final Object value
    ){
        return (DownloadRestriction) super.set(
            fieldName,
            value
        );
    }

    @Override
    public DownloadRestriction clone(){
        return (DownloadRestriction) super.clone();
    }
}
