package media.extractor;

import android.net.Uri;

import java.util.Map;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

public final class AlternateExtractorsFactory implements ExtractorsFactory {
    @Override
    public final Extractor[] createExtractors() {
        return AlternateExtractor.createExtractors();
    }

    /**
     * The Uri and map variant is the interface's own default, which ignores both.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
