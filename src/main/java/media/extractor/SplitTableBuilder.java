/*
 * Turns chunks of fixed-size samples into read units, recording each unit's file offset, byte
 * size, start timestamp and key-frame flag, plus the largest unit size and the total duration. A
 * first pass sizes the arrays and a second pass fills them.
 */
package media.extractor;

import androidx.media3.common.util.Util;

final class SplitTableBuilder {

    /**
     * The arrays are parallel: index i of each one describes the same split.
     */
    public static final class SplitTable {
        public final long[] offsets;
        public final int[] sizes;
        public final int maxSize;
        public final long[] timestamps;
        public final int[] keyFrames;
        public final long durationUs;

        private SplitTable(long[] offsets, int[] sizes, int maxSize, long[] timestamps, int[] keyFrames, long durationUs) {
            this.offsets = offsets;
            this.sizes = sizes;
            this.maxSize = maxSize;
            this.timestamps = timestamps;
            this.keyFrames = keyFrames;
            this.durationUs = durationUs;
        }
    }

    // Splits each chunk into pieces of at most 8192 bytes of fixed-size samples.
    public static SplitTable buildSplitTable(int sampleSize, long[] chunkOffsets, int[] chunkSampleCounts, long sampleDurationUs) {
        // This counts whole samples per split, rounded down, for example sampleSize 6 gives 1365.
        // It requires a sampleSize from 1 to 8192, since otherwise this line or the ceilDivide
        // below divides by zero.
        int maxSamplesPerSplit = 8192 / sampleSize;
        // The exact count means the arrays never need resizing, for example chunks of 3000 and 100
        // samples at 1365 per split give 3 + 1 = 4.
        int maxSplits = 0;
        for (int chunkSamplesCount : chunkSampleCounts) {
            maxSplits += Util.ceilDivide(chunkSamplesCount, maxSamplesPerSplit);
        }
        long[] offsets = new long[maxSplits];
        int[] sizes = new int[maxSplits];
        int maxSize = 0;
        long[] timestamps = new long[maxSplits];
        int[] keyFrames = new int[maxSplits];
        int count = 0;
        int sampleIndex = 0;
        for (int i = 0; i < chunkSampleCounts.length; i++) {
            int chunkSamplesRemaining = chunkSampleCounts[i];
            // chunkOffsets must be at least as long as chunkSampleCounts.
            long chunkOffset = chunkOffsets[i];
            while (chunkSamplesRemaining > 0) {
                int bufferSampleCount = Math.min(maxSamplesPerSplit, chunkSamplesRemaining);

                // Samples within a chunk are back to back, so each split starts where the previous
                // split in that chunk ended.
                offsets[count] = chunkOffset;
                sizes[count] = sampleSize * bufferSampleCount;
                maxSize = Math.max(maxSize, sizes[count]);
                // The start time counts samples from all earlier chunks, for example with
                // 1365-sample splits at 20 us each, the second split starts at 27300 us.
                timestamps[count] = sampleIndex * sampleDurationUs;
                keyFrames[count] = 1;

                chunkOffset += sizes[count];
                sampleIndex += bufferSampleCount;
                chunkSamplesRemaining -= bufferSampleCount;
                count++;
            }
        }
        long durationUs = sampleIndex * sampleDurationUs;

        return new SplitTable(offsets, sizes, maxSize, timestamps, keyFrames, durationUs);
    }

}
