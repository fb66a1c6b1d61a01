/*
 * Builds the NTagInstanceContract wrapper for a card type. The first create maps each supported
 * CardType to a card object from the nfclib NTag or DESFire factory, built with the library's
 * custom modules, and wraps it. The second create, for NTag213, NTag215 and NTag216, picks the
 * chip from the mirror configuration page and passes every other type to the first.
 */
package com.ralvelor.smr.pacompanion.ui.create_tag.instaceProvadier;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.NxpNfcLib;
import com.ralvelor.nfclib.desfire.DESFireFactory;
import com.ralvelor.nfclib.desfire.INTAG424DNA;
import com.ralvelor.nfclib.desfire.INTAG424DNATT;
import com.ralvelor.nfclib.desfire.INTag413DNA;
import com.ralvelor.nfclib.ntag.NTagFactory;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.TagConstants;
import com.ralvelor.smr.pacompanion.utils.Optional;

public class NTagInstanceFactory {

    /**
     * Returns a raw NTagInstanceContract, so getInstance comes back as Object and callers must
     * cast to the card interface they expect.
     */
    public static NTagInstanceContract create(CardType cardType, NxpNfcLib nfcLib) {
        // A null cardType fails here with NullPointerException, because a Java enum switch
        // dereferences its argument.
        switch (cardType) {
            case NTag210u:
                return new INTagInstance(NTagFactory.getInstance().getNTAG210u(nfcLib.getCustomModules()), TagConstants.PATH_NTAG210u);
            case NTag213:
                return new INTagInstance(NTagFactory.getInstance().getNTAG213(nfcLib.getCustomModules()), TagConstants.PATH_NTAG213);
            case NTag215:
                return new INTagInstance(NTagFactory.getInstance().getNTAG215(nfcLib.getCustomModules()), TagConstants.PATH_NTAG213);
            case NTag216:
                return new INTagInstance(NTagFactory.getInstance().getNTAG216(nfcLib.getCustomModules()), TagConstants.PATH_NTAG213);
            case NTag213TagTamper:
                return new INTagInstance(NTagFactory.getInstance().getNTAG213TagTamper(nfcLib.getCustomModules()), TagConstants.PATH_NTAG213TT);

            // DESFire-based types get dedicated wrappers whose paths are fixed inside the wrapper
            // rather than passed in here.
            case NTag413DNA: {
                INTag413DNA intag413DNA = DESFireFactory.getInstance().getNTag413DNA(nfcLib.getCustomModules());
                return new INTag413Dna(intag413DNA);
            }

            case NTAG424DNA: {
                INTAG424DNA intag424DNA = DESFireFactory.getInstance().getNTAG424DNA(nfcLib.getCustomModules());
                return new INTag424Dna(intag424DNA);
            }
            case NTAG424DNATagTamper:{
                INTAG424DNATT intag424DNATT = DESFireFactory.getInstance().getNTAG424DNATT(nfcLib.getCustomModules());
                return new INTag424DnaTT(intag424DNATT);
            }
            // The thrown type is IllegalArgumentException, not CardTypeNotSupportedException, so
            // callers must catch that.
            default:
                throw new IllegalArgumentException("Card type not supported");
        }
    }

    /**
     * Within the NTAG21x family the mirror page overrides the reported type: NTag213 reported with
     * a page of 0xE3 still returns an NTAG216 card object.
     */
    public static NTagInstanceContract create(CardType cardType, NxpNfcLib nfcLib, Optional<Integer> mirrorCfgPage) {
        switch (cardType) {
            case NTag213:
            case NTag215:
            case NTag216: {
                // The mirror configuration page tells NTAG213, NTAG215 and NTAG216 apart
                final int mirrorPage = mirrorCfgPage.fold(integer -> integer, -1);
                switch (mirrorPage) {
                    case 0x29:
                        return new INTagInstance(NTagFactory.getInstance().getNTAG213(nfcLib.getCustomModules()), TagConstants.PATH_NTAG213);
                    case 0x83:
                        return new INTagInstance(NTagFactory.getInstance().getNTAG215(nfcLib.getCustomModules()), TagConstants.PATH_NTAG213);
                    case 0xE3:
                        return new INTagInstance(NTagFactory.getInstance().getNTAG216(nfcLib.getCustomModules()), TagConstants.PATH_NTAG213);
                    // A missing page, which folds to -1, or any value besides the three above
                    // throws instead of falling back to the reported cardType.
                    default:
                        throw new IllegalArgumentException("Card mirror cfg page not supported");
                }
            }
            // All other types, including NTag210u and the tag-tamper and DNA variants, ignore the
            // mirror page and go through the first overload, with its same exception for
            // unsupported types.
            default:
                return create(cardType, nfcLib);
        }
    }
}
