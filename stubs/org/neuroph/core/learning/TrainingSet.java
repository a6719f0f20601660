// Stands in for the older Neuroph class of this name, which Neuroph 2.92 no longer holds:
// a supervised DataSet whose row sizes are left unchecked.
package org.neuroph.core.learning;

import org.neuroph.core.data.DataSet;

public class TrainingSet extends DataSet {

    public TrainingSet() {
        super(0, 0);
    }

    public void addElement(SupervisedTrainingElement element) {
        addRow(element);
    }
}
