/*
 * Tests drive the SiFD window on the JavaFX thread. The toolkit starts once, and each test builds
 * a fresh app and stage. The tests reach the center VBox's text field, button and label by their
 * index. Key timestamps go into app.arrayList, either directly or through key events. The Testing
 * button is then fired, and the tests check the greeting and whether the list was cleared.
 */
package sifd;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SiFDTest {

    /**
     * These are five gaps in milliseconds between six key presses; the first test expects PERSON1
     * to give a net output nearer 0.1 than 0.9.
     */
    static final long[] PERSON1 = {440, 454, 336, 287, 224};
    static final long[] PERSON2 = {255, 360, 263, 232, 177};

    SiFD app;
    Stage stage;
    VBox vbox;

    @BeforeAll
    static void startToolkit() {
        Platform.startup(() -> {});
    }

    /**
     * Blocks until the action has run on the FX thread, and task.get rethrows any failure from it,
     * so assertions only see finished UI state.
     */
    static void onFx(Runnable action) throws Exception {
        FutureTask<Void> task = new FutureTask<>(action, null);
        Platform.runLater(task);
        task.get();
    }

    @BeforeEach
    void start() throws Exception {
        app = new SiFD();
        onFx(() -> {
            stage = new Stage();
            app.start(stage);
        });
        // Read after onFx returns, so start has already set the center node.
        vbox = (VBox) app.borderPane.getCenter();
    }

    Button testing() {
        return (Button) vbox.getChildren().get(1);
    }

    /**
     * Appends intervals.length + 1 dates starting at 1,000,000 ms; for PERSON1 that gives
     * 1,000,000, 1,000,440, 1,000,894 and so on.
     */
    void record(long[] intervals) {
        long time = 1_000_000;
        app.arrayList.add(new Date(time));
        for (long interval : intervals) {
            time += interval;
            app.arrayList.add(new Date(time));
        }
    }

    @Test
    void startTrainsTheNetAndOpensTheWindow() throws Exception {
        // Each interval is divided by app.datamax before it reaches the net.
        app.neuralNet.setInput(Arrays.stream(PERSON1).mapToDouble(ms -> ms / app.datamax).toArray());
        app.neuralNet.calculate();
        double predicted = app.neuralNet.getOutput()[0];
        assertTrue(Math.abs(predicted - 0.1) < Math.abs(predicted - 0.9), "output " + predicted);

        assertEquals("SiDF", stage.getTitle());
        assertTrue(stage.isShowing());
        assertSame(app.borderPane, stage.getScene().getRoot());
        assertInstanceOf(TextField.class, vbox.getChildren().get(0));
        assertEquals("Testing", testing().getText());
        assertEquals("", ((Label) vbox.getChildren().get(2)).getText());
    }

    @Test
    void testingGreetsThePersonWhoseRhythmMatches() throws Exception {
        record(PERSON1);
        onFx(() -> testing().fire());
        assertEquals("Hallo Person 1!", app.message.getText());
        assertTrue(app.arrayList.isEmpty());

        record(PERSON2);
        onFx(() -> testing().fire());
        assertEquals("Hallo Person 2!", app.message.getText());
        assertTrue(app.arrayList.isEmpty());
    }

    @Test
    void everyKeyPressIsRecordedAndTooFewAreKept() throws Exception {
        TextField textBox = (TextField) vbox.getChildren().get(0);
        onFx(() -> {
            textBox.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "a", "a", KeyCode.A, false, false, false, false));
            // A bare modifier press is recorded too, so two events leave two entries.
            textBox.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.SHIFT, true, false, false, false));
        });
        assertEquals(2, app.arrayList.size());

        // With only two timestamps, firing leaves the message empty and keeps the list as it was.
        onFx(() -> testing().fire());
        assertEquals("", app.message.getText());
        assertEquals(2, app.arrayList.size());
    }
}
