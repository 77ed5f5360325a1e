package subtitle.model;

import java.io.IOException;
import java.io.InputStream;

/**
 * Common subtitle parser interface
 */
public interface SubtitleParser {

    /**
     * Returns a subtitle object from the given input stream.
     *
     * @param filePath file path
     * @param stream
     *            The input stream
     * @param charset
     *            Default charset
     * @return Subtitle object
     * @throws IOException
     *             IO errors
     * @throws SubtitleException
     *             Parsing errors
     */
    ParsedSubtitle parse(String filePath, InputStream stream, String charset) throws IOException, SubtitleException;

    /**
     * Converts a subtitle object to another subtitle object
     *
     * @param first Source subtitle object
     * @return Target subtitle object
     */
    Object convert(ParsedSubtitle first);
}
