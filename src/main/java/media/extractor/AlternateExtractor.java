/*
 * Builds a one-element extractor array holding a fragmented-MP4 extractor, created with subtitle
 * parsing left unsupported.
 */
package media.extractor;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;

final class AlternateExtractor {

    static Extractor[] createExtractors() {
        return new Extractor[] {new FragmentedMp4Extractor(SubtitleParser.Factory.UNSUPPORTED)};
    }
}
