/*
 * TagStatus variant holding the tag UUID, a Uri and an optional mirror configuration value; it has
 * no getters, so the Uri and mirror value are visible only through toString.
 */
package com.ralvelor.smr.pacompanion.ui.create_tag.data;

import android.net.Uri;

import com.ralvelor.smr.pacompanion.utils.Optional;

public class NxpPaTag extends TagStatus {
    private final Uri uri;
    private final Optional<Integer> mirrorCfg;

    public NxpPaTag(String tagUUID, Uri uri, Optional<Integer> mirrorCfg) {
        super(tagUUID);
        this.uri = uri;
        this.mirrorCfg = mirrorCfg;
    }

    @Override
    public String toString() {
        // fold unwraps the mirror value with -1 as its fallback, so the text shows a plain number
        // rather than the Optional's own toString.
        return "NxpPaTag{" +
                "uri=" + uri +
                ", mirrorCfg=" + mirrorCfg.fold(integer -> integer, -1) +
                '}' + super.toString();
    }
}
