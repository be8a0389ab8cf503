/*
 * Builds a one-element extractor array holding a plain MP4 extractor, created with subtitle
 * parsing left unsupported.
 */
package media.extractor;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;

final class DefaultExtractor {

    static Extractor[] createExtractors() {
        return new Extractor[] {new Mp4Extractor(SubtitleParser.Factory.UNSUPPORTED)};
    }
}
