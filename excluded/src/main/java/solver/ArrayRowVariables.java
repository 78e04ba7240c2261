package solver;

import java.util.Arrays;

import linear.LinearSystem;

public class ArrayRowVariables implements ArrayRow.RowVariables {

    public int size = 0;
    public int ARRAY_SIZE = 8;
    public int[] variables = new int[ARRAY_SIZE];
    public int[] next = new int[ARRAY_SIZE];
    public float[] values = new float[ARRAY_SIZE];
    public int head = -1;
    public int tail = -1; // new variables added after this
    public boolean filledOnce = false;
    public final ArrayRow row;
    public final LinearSystem cache;

    public ArrayRowVariables(ArrayRow row, LinearSystem cache) {
        this.row = row;
        this.cache = cache;
    }

    @Override
    public float getVariableValueAt(int index) {
        int i = head;
        int counter = 0;
        while (i != -1 && counter < size) {
            if (counter == index) {
                return values[i];
            }
            i = next[i];
            counter++;
        }

        return 0;
    }

    @Override
    public final float getVariableValue(SolverVariable v) {
        int i = head;
        int counter = 0;
        while (i != -1 && counter < size) {
            if (variables[i] == v.id) {
                return values[i];
            }
            i = next[i];
            counter++;
        }

        return 0;
    }

    @Override
    public final float removeVariable(SolverVariable v, boolean removeFromDefinition) {

        if (head == -1) {
            return 0;
        }

        int i = head;
        int counter = 0;
        int currentHead = -1;
        while (i != -1 && counter < size) {
            if (variables[i] == v.id) {
                if (i == head) {
                    head = next[i];
                } else {
                    next[currentHead] = next[i];
                }
                if (removeFromDefinition) {
                    v.removeFromRow(row);
                }
                v.usageInRowCount--;
                size--;
                variables[i] = -1;
                if (filledOnce) {
                    tail = i;
                }
                return values[i];
            }
            currentHead = i;
            i = next[i];
            counter++;
        }
        return 0;
    }

    @Override
    public final void clear() {
        int i = head;
        int counter = 0;
        while (i != -1 && counter < size) {
            SolverVariable v = ((SolverVariable[]) cache.indexedVariables)[variables[i]];
            if (v != null) {
                v.removeFromRow(row);
            }
            i = next[i];
            counter++;
        }
        head = -1;
        tail = -1;
        filledOnce = false;
        size = 0;
    }

    @Override
    public float updateFromRow(ArrayRow definition, boolean removeFromDefinition) {
        float value = getVariableValue(definition.variable);
        removeVariable(definition.variable, removeFromDefinition);
        ArrayRow.RowVariables variables = definition.variables;
        int i = 0;
        int count = variables.getCurrentSize();
        while (i < count) {
            SolverVariable v = variables.getVariable(i);
            float amount = variables.getVariableValue(v);
            addVariable(v, amount * value, removeFromDefinition);
            i++;
        }
        return value;
    }

    @Override
    public void addVariable(SolverVariable v, float value, boolean removeFromDefinition) {
        if (!(value > -0.001f && value < 0.001f)) {
            if (head == -1) {
                head = 0;
                values[head] = value;
                variables[head] = v.id;
                next[head] = -1;
                v.usageInRowCount ++;
                v.addToRow(row);
                size++;

                if (!filledOnce) {
                    tail++;
                    if (tail >= variables.length) {
                        filledOnce = true;
                        tail = variables.length - 1;
                    }
                }
                return;
            }

            int i = head;
            int counter = 0;
            int currentHead = -1;

            while (i != -1 && counter < size) {
                if (variables[i] == v.id) {
                    values[i] += value;
                    if (values[i] > -0.001f && values[i] < 0.001f) {
                        values[i] = 0;
                    }
                    if (values[i] == 0) {
                        if (i == head) {
                            head = next[i];
                        } else {
                            next[currentHead] = next[i];
                        }
                        if (removeFromDefinition) {
                            v.removeFromRow(row);
                        }
                        if (filledOnce) {
                            tail = i;
                        }
                        v.usageInRowCount--;
                        size--;
                    }
                    return;
                }

                if (variables[i] < v.id) {
                    currentHead = i;
                }
                i = next[i];
                counter++;
            }

            int addAt = (filledOnce) ? tail : (tail + 1);
            if (filledOnce) {
                if (variables[addAt] != -1) {
                    addAt = variables.length;
                }
            }

            if (addAt >= variables.length && size < variables.length) {
                for (int ii = 0; ii < variables.length; ii++) {
                    if (variables[ii] == -1) {
                        addAt = ii;
                        break;
                    }
                }
            }

            if (addAt >= variables.length) {
                addAt = variables.length;
                ARRAY_SIZE *= 2;
                filledOnce = false;
                tail = addAt - 1;
                values = Arrays.copyOf(values, ARRAY_SIZE);
                variables = Arrays.copyOf(variables, ARRAY_SIZE);
                next = Arrays.copyOf(next, ARRAY_SIZE);
            }

            variables[addAt] = v.id;
            values[addAt] = value;

            if (currentHead != -1) {
                next[addAt] = next[currentHead];
                next[currentHead] = addAt;
            } else {
                next[addAt] = head;
                head = addAt;
            }
            v.usageInRowCount++;
            v.addToRow(row);
            size++;
            if (!filledOnce) {
                tail++;
            }

            if (tail >= variables.length) {
                filledOnce = true;
                tail = variables.length - 1;
            }
        }
    }

    @Override
    public int getCurrentSize() {
        return size;
    }

    @Override
    public final void setVariable(SolverVariable v, float value) {
        if (value == 0) {
            removeVariable(v, true);
            return;
        }

        if (head == -1) {
            head = 0;
            values[head] = value;
            variables[head] = v.id;
            next[head] = -1;
            v.usageInRowCount ++;
            v.addToRow(row);
            size++;
            if (!filledOnce) {
                tail++;
                if (tail >= variables.length) {
                    filledOnce = true;
                    tail = variables.length - 1;
                }
            }
            return;
        }

        int i = head;
        int counter = 0;
        int currentHead = -1;

        while (i != -1 && counter < size) {
            if (variables[i] == v.id) {
                values[i] = value;
                return;
            }

            if (variables[i] < v.id) {
                currentHead = i;
            }
            i = next[i];
            counter++;
        }

        int addAt = (filledOnce) ? tail : (tail + 1);
        if (filledOnce) {
            if (variables[addAt] != -1) {
                addAt = variables.length;
            }
        }

        if (addAt >= variables.length && size < variables.length) {
            for (int ii = 0; ii < variables.length; ii++) {
                if (variables[ii] == -1) {
                    addAt = ii;
                    break;
                }
            }
        }

        if (addAt >= variables.length) {
            addAt = variables.length;
            ARRAY_SIZE *= 2;
            filledOnce = false;
            tail = addAt - 1;
            values = Arrays.copyOf(values, ARRAY_SIZE);
            variables = Arrays.copyOf(variables, ARRAY_SIZE);
            next = Arrays.copyOf(next, ARRAY_SIZE);
        }

        variables[addAt] = v.id;
        values[addAt] = value;

        if (currentHead != -1) {
            next[addAt] = next[currentHead];
            next[currentHead] = addAt;
        } else {
            next[addAt] = head;
            head = addAt;
        }
        v.usageInRowCount++;
        v.addToRow(row);
        size++;
        if (!filledOnce) {
            tail++;
        }

        if (size >= variables.length) {
            filledOnce = true;
        }

        if (tail >= variables.length) {
            filledOnce = true;
            tail = variables.length - 1;
        }
    }

    @Override
    public SolverVariable getVariable(int index) {
        int i = head;
        int counter = 0;
        while (i != -1 && counter < size) {
            if (counter == index) {
                return ((SolverVariable[]) cache.indexedVariables)[variables[i]];
            }
            i = next[i];
            counter++;
        }
        return null;
    }

    @Override
    public void divideByAmount(float amount) {
        int i = head;
        int counter = 0;
        while (i != -1 && counter < size) {
            values[i] /= amount;
            i = next[i];
            counter++;
        }
    }

    @Override
    public boolean hasVariable(SolverVariable v) {
        if (head == -1) {
            return false;
        }

        int i = head;
        int counter = 0;
        while (i != -1 && counter < size) {
            if (variables[i] == v.id) {
                return true;
            }
            i = next[i];
            counter++;
        }
        return false;
    }

    @Override
    public void invert() {
        int i = head;
        int counter = 0;
        while (i != -1 && counter < size) {
            values[i] *= -1;
            i = next[i];
            counter++;
        }
    }

    @Override
    public String toString() {
        int i = head;
        int counter = 0;
        String result = "";
        while (i != -1 && counter < size) {
            result += " -> ";
            result += values[i] + " : ";
            result += ((SolverVariable[]) cache.indexedVariables)[variables[i]];
            i = next[i];
            counter++;
        }
        return result;
    }
}
