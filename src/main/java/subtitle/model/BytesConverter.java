package subtitle.model;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The SubRip text of the subtitle, encoded in the subtitle's encoding (UTF-8 when it has none).
 */
public class BytesConverter {

    public byte[] convert(ParsedSubtitle subtitle) {
        String text = String.join("\n", new LinesConverter().convert(subtitle)) + "\n";
        Charset charset = subtitle.encoding == null ? StandardCharsets.UTF_8 : Charset.forName(subtitle.encoding);
        return text.getBytes(charset);
    }
}
