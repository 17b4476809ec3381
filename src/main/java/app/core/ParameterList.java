package app.core;

import java.util.List;

/**
 * A list of parameters with access to the value at each position.
 */
public interface ParameterList extends List<Object> {

  /**
   * Returns the unwrapped list of this {@link ParameterList}.
   *
   * @return List.
   */
  List<?> getUnwrappedList();

  /**
   * Retrieve a copy of this list.
   *
   * @return parameter list
   */
  ParameterList copy();

  /**
   * Add a value to the parameter list.
   *
   * @param value value to add to the list
   */
  void addValue(ParameterValue value);

  /**
   * Return the value at the given index.
   *
   * @param index Index of the value in this list to return
   * @return value at index
   */
  ParameterValue getValueAt(int index);
}
