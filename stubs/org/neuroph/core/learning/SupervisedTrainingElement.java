// Stands in for the older Neuroph class of this name, which Neuroph 2.92 no longer holds:
// one training row of inputs and their desired output.
package org.neuroph.core.learning;

import org.neuroph.core.data.DataSetRow;

public class SupervisedTrainingElement extends DataSetRow {

    public SupervisedTrainingElement(double[] input, double[] desiredOutput) {
        super(input, desiredOutput);
    }
}
