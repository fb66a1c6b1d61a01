/*
 * TagStatus variant that pairs the tag UUID with an optional mirror configuration value, kept as
 * the same Optional it was given; toString appends the base UUID text after its own field.
 */
package com.ralvelor.smr.pacompanion.ui.create_tag.data;

import com.ralvelor.smr.pacompanion.utils.Optional;

public class Empty extends TagStatus {
    private final Optional<Integer> mirrorCfg;

    public Empty(String tagUUID, Optional<Integer> mirrorCfg) {
        super(tagUUID);
        this.mirrorCfg = mirrorCfg;
    }

    public Optional<Integer> getMirrorCfg() {
        return mirrorCfg;
    }

    @Override
    public String toString() {
        return "Empty{" +
                "mirrorCfg=" + mirrorCfg +
                '}' + super.toString();
    }
}
