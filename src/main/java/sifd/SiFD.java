/*
 * Trains a small neural network on six fixed typing samples of five intervals each, then
 * classifies a live typing rhythm as one of two people. start builds the training set, scaling
 * every millisecond value by datamax so inputs and targets fall near 0 to 1. It trains the
 * perceptron and prints its output for the first sample before building the window. text records a
 * timestamp for each key press into the shared list. The button handler turns the first five gaps
 * between presses into an input vector, runs the trained network and shows a greeting; training in
 * start finishes before the stage is shown.
 */
package sifd;

import java.util.ArrayList;
import java.util.Date;

import javafx.application.Application;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.neuroph.core.NeuralNetwork;
import org.neuroph.core.learning.SupervisedTrainingElement;
import org.neuroph.core.learning.TrainingSet;
import org.neuroph.nnet.MultiLayerPerceptron;
import org.neuroph.nnet.learning.LMS;

public class SiFD extends Application {

    /**
     * Trained once in start and reused by the button handler for every prediction.
     */
    NeuralNetwork neuralNet;
    /**
     * Divisor mapping milliseconds to the network's scale, e.g. 440 ms becomes 0.44 and the labels
     * 100 and 900 become 0.1 and 0.9; the handler multiplies the output back by it.
     */
    double datamax = 1000.0;
    BorderPane borderPane = new BorderPane();
    /**
     * Key-press timestamps in order; the handler reads consecutive pairs and replaces the list
     * after each prediction.
     */
    ArrayList arrayList = new ArrayList();
    /**
     * Shows the greeting chosen by the button handler.
     */
    Label message = new Label("");
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        launch(args);
    }

    @Override
    public void start(Stage primaryStage) {
            
        double[] datal1 = {440/datamax, 454/datamax, 336/datamax, 287/datamax, 224/datamax};
        double[] resl1 = {100/datamax};
        double[] datal2 = {431/datamax, 457/datamax, 431/datamax, 336/datamax, 200/datamax};
        double[] resl2 = {100/datamax};
        double[] datal3 = {400/datamax, 353/datamax, 240/datamax, 152/datamax, 152/datamax};
        double[] resl3 = {100/datamax};
        double[] datav1 = {328/datamax, 391/datamax, 272/datamax, 272/datamax, 192/datamax};
        double[] resv1 = {900/datamax};
        double[] datav2 = {287/datamax, 369/datamax, 272/datamax, 256/datamax, 183/datamax};
        double[] resv2 = {900/datamax};
        double[] datav3 = {255/datamax, 360/datamax, 263/datamax, 232/datamax, 177/datamax};
        double[] resv3 = {900/datamax};
        
        // create training set (key press intervals, labelled 100 or 900)
        TrainingSet trainingSet = new TrainingSet();
        trainingSet.addElement(new SupervisedTrainingElement(datal1, resl1));
        trainingSet.addElement(new SupervisedTrainingElement(datal2, resl2));
        trainingSet.addElement(new SupervisedTrainingElement(datal3, resl3));
        trainingSet.addElement(new SupervisedTrainingElement(datav1, resv1));
        trainingSet.addElement(new SupervisedTrainingElement(datav2, resv2));
        trainingSet.addElement(new SupervisedTrainingElement(datav3, resv3));


        // create multi layer perceptron neural network
        int maxIterations = 10000;
        // Five inputs match the five intervals per sample, and the single output gives the scaled
        // label.
        neuralNet = new MultiLayerPerceptron(new int[] { 5, 11, 1});

        ((LMS)neuralNet.getLearningRule()).setMaxError(0.0001);
        ((LMS)neuralNet.getLearningRule()).setLearningRate(0.6);
        ((LMS)neuralNet.getLearningRule()).setMaxIterations(maxIterations);

        // learn the training set
        neuralNet.learn(trainingSet);
        

        // get the output of the neural network
        neuralNet.setInput(datal1);
        neuralNet.calculate();
        double[] networkOutput = neuralNet.getOutput();
        double predicted = networkOutput[0];
        System.out.println("PREDICTED as TEXT ( it must be 0.1):"+predicted);
        text();
        
        primaryStage.setTitle("SiDF");
        primaryStage.setScene(new Scene(borderPane, 640, 400));
        primaryStage.show();
    }
    private void text(){
        TextField textBox = new TextField();
        textBox.setPromptText("your text: muster. please type the text");
        textBox.setOnKeyPressed(new EventHandler<KeyEvent>(){//record time of each key press
 
			@Override
			public void handle(KeyEvent ke) {
                                        // Timestamp of this press; six presses give the five
                                        // intervals the network needs.
                                        Date date= new Date();
                                        arrayList.add(date);
                                        
			}
		});
        textBox.setOnKeyReleased(new EventHandler<KeyEvent>(){
 
			@Override
			public void handle(KeyEvent ke) {
			} 
		});
                textBox.setOnKeyTyped(new EventHandler<KeyEvent>(){
 
			@Override
			public void handle(KeyEvent ke) {
			} 
		});
                
                
        Button btn = button();
        VBox vbox = new VBox();
        vbox.setSpacing(5);
        vbox.getChildren().addAll(textBox, btn, message);
        vbox.setPadding(new Insets(10, 10, 10, 10));

        borderPane.setCenter(vbox);
    }
    private Button button(){
        Button btn = new Button();
        btn.setText("Testing");
        btn.setOnAction(new EventHandler<ActionEvent>() {
  
            @Override
            public void handle(ActionEvent event) {
                System.out.println("Pushed");
                double[] testdata= new double[5];
                // Walks the gaps between consecutive presses; only the first five fill testdata,
                // and with fewer than six presses no prediction is made and the list is kept.
                for(int i=1; i<arrayList.size(); i++){
                    Long diff = ((Date)arrayList.get(i)).getTime()-  ((Date)arrayList.get(i-1)).getTime();
                    System.out.println(diff);
                    if(i<=5){
                        // A 287 ms gap becomes 0.287, matching the training scale.
                        testdata[i-1] = diff/datamax;
                        if(i==5){
                            neuralNet.setInput(testdata);
                            neuralNet.calculate();
                            double[] networkOutput = neuralNet.getOutput();
                            // Scales the output back to the 100/900 label range.
                            double predicted = networkOutput[0]*datamax;
                            System.out.println("LIVE PREDICTED:"+predicted);
                            // pick the person whose label (900 or 100) is nearer to the prediction
                            double v = Math.abs(900-predicted);
                            double l = Math.abs(100-predicted);
                            // v greater than l means the prediction is nearer 100; e.g. 250 gives
                            // v=650 and l=150, so Person 1.
                            if(v>l){
                                message.setText("Hallo Person 1!");
                                System.out.println("Hallo Person 1!");
                            }else{
                                message.setText("Hallo Person 2!");
                                System.out.println("Hallo Person 2!");
                            }
                            // The new empty list starts the next sample; the loop then rechecks
                            // the size against it and stops.
                            arrayList = new ArrayList();
                        }
                    }
                }
            }
        });
        return btn;
    }
    
}
