package media.extractor;

import android.net.Uri;

import java.util.Map;

import g6.Extractor;
import g6.ExtractorFactoryHelper;
import g6.ExtractorsFactory;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
    @Override
    public final Extractor[] createExtractors() {
        return DefaultExtractor.createExtractors();
    }

    /**
     * The Uri and map variant goes through the shared helper, which receives this factory.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorFactoryHelper.createExtractors(this, uri, map);
    }
}
