/*
 * Checks that each of the two extractor factories sniffs its own kind of MP4, plain or fragmented,
 * and rejects other bytes, using tiny hand-built files. Also checks how the split table builder
 * cuts a chunk, and the box helpers: type naming, header byte splitting, and child lookup in
 * container boxes.
 */
package media.extractor;

import static org.junit.Assert.*;

import android.net.Uri;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtractorsFactoryTest {

    /**
     * Box type codes as big-endian ints; typeToString(MOOV) gives "moov".
     */
    private static final int MOOV = 0x6D6F6F76;
    private static final int MVEX = 0x6D766578;

    // An ftyp box (isom, minor 0, isom) and then moov, holding mvex where asked.
    private static byte[] mp4(boolean fragmented) {
        // ftyp is 20 bytes (size, type, brand, minor version, one compatible brand) and moov has
        // an 8-byte header, plus an empty 8-byte mvex inside it when fragmented: 28 or 36 bytes in
        // all.
        ByteBuffer b = ByteBuffer.allocate(fragmented ? 36 : 28);
        b.putInt(20).put("ftypisom".getBytes()).putInt(0).put("isom".getBytes());
        b.putInt(fragmented ? 16 : 8).putInt(MOOV);
        // An mvex inside moov marks the file as fragmented, which is what the alternate factory's
        // extractor accepts.
        if (fragmented) b.putInt(8).putInt(MVEX);
        return b.array();
    }

    private static boolean sniffs(ExtractorsFactory factory, byte[] bytes) throws Exception {
        // Only the first extractor is tried; the URI and the empty header map are simply what
        // createExtractors takes.
        Extractor extractor = factory.createExtractors(Uri.parse("file:///a.mp4"), Collections.emptyMap())[0];
        // The input starts at position 0 and knows the full length of the bytes.
        return extractor.sniff(new DefaultExtractorInput(new ByteArrayInputStream(bytes)::read, 0, bytes.length));
    }

    @Test
    public void factoriesSniffTheirMp4AndRefuseOtherBytes() throws Exception {
        // Bytes with no ftyp box, which both factories must reject.
        byte[] other = "RIFF0000WAVEfmt not an mp4 file".getBytes();
        assertTrue(sniffs(new DefaultExtractorsFactory(), mp4(false)));
        assertFalse(sniffs(new DefaultExtractorsFactory(), other));
        assertTrue(sniffs(new AlternateExtractorsFactory(), mp4(true)));
        assertFalse(sniffs(new AlternateExtractorsFactory(), other));
    }

    @Test
    public void splitTableAndAtomLookups() {
        // Sample size 4, chunks at 100 and 50000 holding 5000 and 1 samples, 10 time units per
        // sample. The first chunk's 20000 bytes split into 8192, 8192 and 3616 (2048, 2048 and 904
        // samples) at offsets 100, 8292 and 16484, times 0, 20480 and 40960. The second chunk
        // stays whole at 50000, time 5000×10, and the duration is 5001×10 = 50010.
        SplitTableBuilder.SplitTable t = SplitTableBuilder.buildSplitTable(4, new long[] {100, 50000}, new int[] {5000, 1}, 10);
        assertArrayEquals(new long[] {100, 8292, 16484, 50000}, t.offsets);
        assertArrayEquals(new int[] {8192, 8192, 3616, 4}, t.sizes);
        assertArrayEquals(new long[] {0, 20480, 40960, 50000}, t.timestamps);
        assertArrayEquals(new int[] {1, 1, 1, 1}, t.keyFrames);
        assertEquals(8192, t.maxSize);
        assertEquals(50010, t.durationUs);

        assertEquals("moov", Atom.typeToString(MOOV));
        // The top byte of a full box header holds the version and the lower 24 bits hold the
        // flags: 0x81000003 gives 0x81, and 0x01000003 gives 3.
        assertEquals(0x81, Atom.getTopByte(0x81000003));
        assertEquals(3, Atom.getLower24Bits(0x01000003));
        Atom.ContainerAtom moov = new Atom.ContainerAtom(MOOV, 0);
        Atom.LeafAtom first = new Atom.LeafAtom(MVEX, new ParsableByteArray(0));
        // Two leaves share the MVEX type; getLeaf returns the one added first.
        moov.addLeaf(first);
        moov.addLeaf(new Atom.LeafAtom(MVEX, new ParsableByteArray(0)));
        Atom.ContainerAtom trak = new Atom.ContainerAtom(0x7472616B, 0);
        moov.addContainer(trak);
        assertSame(first, moov.getLeaf(MVEX));
        assertSame(trak, moov.getContainer(0x7472616B));
        // Leaves and containers are looked up separately: a leaf's type isn't found as a
        // container, nor a container's as a leaf, and a miss gives null.
        assertNull(moov.getContainer(MVEX));
        assertNull(moov.getLeaf(MOOV));
    }
}
