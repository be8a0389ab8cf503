/*
 * Models a tree of boxes keyed by a 32-bit type whose four bytes are character codes. Containers
 * hold child leaves and child containers in insertion order, and leaves hold their payload as a
 * ParsableByteArray. Lookups return the first direct child of a given type, or null when there is
 * none.
 */
package media.extractor;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.media3.common.util.ParsableByteArray;

abstract class Atom {

    public final int type;

    public Atom(int type) {
        this.type = type;
    }
    
    /**
     * Keeps the low three bytes, for example 0x12345678 gives 0x345678.
     */
    public static int getLower24Bits(int x) {
        return x & 0xffffff;
    }

    /**
     * The shift is arithmetic, so the mask is needed to keep the result in 0 to 255, for example
     * 0x80000001 gives 0x80.
     */
    public static int getTopByte(int x) {
        return (x >> 24) & 0xff;
    }

    /**
     * Each byte becomes one char, most significant byte first, for example 0x41424344 gives
     * "ABCD".
     */
    public static String typeToString(int type) {
        return "" + (char) ((type >> 24) & 0xff) + (char) ((type >> 16) & 0xff)
            + (char) ((type >> 8) & 0xff) + (char) (type & 0xff);
    }

    @Override
    public String toString() {
        return typeToString(type);
    }

    static final class ContainerAtom extends Atom {

        public final long duration;
        /**
         * Both child lists keep insertion order, which decides which child the lookups below
         * return first.
         */
        public final List<LeafAtom> leaves;
        public final List<ContainerAtom> containers;

        public ContainerAtom(int type, long duration) {
            super(type);
            this.duration = duration;
            leaves = new ArrayList<>();
            containers = new ArrayList<>();
        }

        public void addLeaf(LeafAtom leaf) {
            leaves.add(leaf);
        }

        public void addContainer(ContainerAtom container) {
            containers.add(container);
        }

        /**
         * Linear scan over direct children only. Deeper levels are not searched, and a later
         * container of the same type is never returned.
         */
        @Nullable
        public ContainerAtom getContainer(int type) {
            int childCount = containers.size();
            for (int i = 0; i < childCount; i++) {
                ContainerAtom container = containers.get(i);
                if (container.type == type) {
                    return container;
                }
            }
            return null;
        }

        /**
         * The same first-match scan, applied to the direct leaf children.
         */
        @Nullable
        public LeafAtom getLeaf(int type) {
            int childCount = leaves.size();
            for (int i = 0; i < childCount; i++) {
                LeafAtom leaf = leaves.get(i);
                if (leaf.type == type) {
                    return leaf;
                }
            }
            return null;
        }

        /**
         * Nested containers print through this same method, so the output covers the whole
         * subtree. Leaves print only their type.
         */
        @Override
        public String toString() {
            return typeToString(type) + " leaves: " + Arrays.toString(leaves.toArray())
                + " containers: " + Arrays.toString(containers.toArray());
        }

    }

    static final class LeafAtom extends Atom {

        /**
         * The reference is stored as given, so its read position is shared with anyone else
         * holding it.
         */
        public final ParsableByteArray data;

        public LeafAtom(int type, ParsableByteArray data) {
            super(type);
            this.data = data;
        }

    }
}
