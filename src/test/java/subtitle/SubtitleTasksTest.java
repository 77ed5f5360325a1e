/*
 * Runs the subtitle tasks under Robolectric on temporary files: an SRT file converted to WebVTT in
 * the download folder, an ASS script fetched and handed with its name and a parser to a listener,
 * and a strict StylesConverter. SCRIPT alone covers dialogue order, time conversion, error
 * counting, unused styles and a round trip through getStyles.
 */
package subtitle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import subtitle.model.ParsedSubtitle;
import subtitle.model.StylesConverter;
import subtitle.model.SubtitleException;
import subtitle.model.SubtitleParser;
import subtitle.task.SubtitleFetchTask;
import subtitle.task.VttConvertTask;

@RunWith(RobolectricTestRunner.class)
public class SubtitleTasksTest {
    static final String SCRIPT = "[Script Info]\nTitle: Sample\nScriptType: v4.00+\n\n"
            + "[V4+ Styles]\nFormat: Name, Fontname, Fontsize\nStyle: Default,Arial,20\nStyle: Unused,Arial,10\n\n"
            + "[Events]\nFormat: Layer, Start, End, Style, Name, MarginL, MarginR, MarginV, Effect, Text\n"
            + "Dialogue: 0,0:00:05.00,0:00:07.50,Default,,0,0,0,,Second, with a comma\n"
            + "Dialogue: 0,0:00:01.00,0:00:03.25,Default,,0,0,0,,First\n"
            + "Dialogue: 0,not a time,0:00:09.00,Default,,0,0,0,,Broken\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void vttConvertWritesWebVttIntoDownloads() throws Exception {
        // The task is expected to write to this fixed path on the host, so the folder must exist
        // first; mkdirs returns false when it already exists, which is harmless here.
        new File("/storage/emulated/0/Download").mkdirs();
        File srt = folder.newFile("in.srt");
        Files.write(srt.toPath(), "1\n00:00:01,000 --> 00:00:02,500\nHello, world\n".getBytes(StandardCharsets.UTF_8));
        AtomicReference<File> result = new AtomicReference<>();
        new VttConvertTask(result::set).execute(srt).get();
        // get() only waits for the background work; idling the main looper runs whatever the task
        // posted to the main thread, such as the callback that fills result.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("/storage/emulated/0/Download/subconvertbee.vtt", result.get().getPath());
        // The expected output is the SRT cue unchanged except for a WEBVTT header and blank line
        // in front and dots instead of commas in the times.
        assertEquals("WEBVTT\n\n1\n00:00:01.000 --> 00:00:02.500\nHello, world\n",
                new String(Files.readAllBytes(result.get().toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void fetchHandsTheFileAndParserOverAndTheSubtitleConverts() throws Exception {
        File ass = folder.newFile("movie.ass");
        Files.write(ass.toPath(), SCRIPT.getBytes(StandardCharsets.UTF_8));
        AtomicReference<ParsedSubtitle> parsed = new AtomicReference<>();
        AtomicReference<String> name = new AtomicReference<>();
        SubtitleFetchTask task = new SubtitleFetchTask(ass.getPath(), null);
        task.setParseListener((InputStream stream, String fileName, SubtitleParser parser) -> {
            name.set(fileName);
            try {
                parsed.set(parser.parse(fileName, stream, "UTF-8"));
            } catch (Exception exception) {
                throw new AssertionError(exception);
            }
        });
        // No looper is idled after get(), so the listener must have run by the time the task
        // finishes.
        task.execute().get();

        ParsedSubtitle subtitle = parsed.get();
        assertEquals("movie.ass", name.get());
        assertEquals("Sample", subtitle.title);
        // The bad dialogue is counted and left out while parsing goes on.
        assertEquals(1, subtitle.errorCount);
        assertTrue(subtitle.hasErrors);
        assertTrue(subtitle.errorLog.contains("line 14"));
        assertEquals("[Default]", subtitle.styleTable.keySet().toString());
        // Second is listed first in SCRIPT, so this order shows sorting by start time; its comma
        // survives because Text is the last field.
        assertArrayEquals(new String[]{"First", "Second, with a comma"}, subtitle.getText());
        // Centiseconds become milliseconds: 0:00:03.25 gives 00:00:03,250.
        assertArrayEquals(new String[]{"00:00:01,000 --> 00:00:03,250", "00:00:05,000 --> 00:00:07,500"}, subtitle.getTimes());
        assertArrayEquals(new String[]{"1", "00:00:01,000 --> 00:00:03,250", "First", "",
                "2", "00:00:05,000 --> 00:00:07,500", "Second, with a comma", ""}, subtitle.getLines());
        assertEquals(String.join("\n", subtitle.getLines()) + "\n", new String(subtitle.toBytes(), StandardCharsets.UTF_8));

        String[] styles = subtitle.getStyles();
        assertEquals("Title: Sample", styles[1]);
        assertTrue(String.join("\n", styles).contains("Format: Name, Fontname, Fontsize\nStyle: Default,Arial,20\n"));
        assertEquals("Dialogue: 0,0:00:01.00,0:00:03.25,Default,,0,0,0,,First", styles[styles.length - 2]);
        // Parsing the styles output again must give the same SRT lines and no errors, so the bad
        // dialogue is not written back.
        ParsedSubtitle again = new StylesConverter().parse("again.ass",
                new ByteArrayInputStream(String.join("\n", styles).getBytes(StandardCharsets.UTF_8)), "UTF-8");
        assertArrayEquals(subtitle.getLines(), again.getLines());
        assertFalse(again.hasErrors);
    }

    @Test
    public void strictParserThrowsOnABadLine() throws Exception {
        StylesConverter parser = new StylesConverter();
        // In strict mode the bad line throws instead of being counted, and the message must quote
        // its text.
        parser.strict = true;
        try {
            parser.parse("bad.ass", new ByteArrayInputStream(SCRIPT.getBytes(StandardCharsets.UTF_8)), "UTF-8");
            fail("a bad line must throw in strict mode");
        } catch (SubtitleException expected) {
            assertTrue(expected.getMessage().contains("Broken"));
        }
    }
}
