package app.core;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ReadOnlyFieldSet extends FieldSetBase {

  @Override
  public final void makeImmutable() {
    // Only when isMutable is true are repeated-field lists wrapped unmodifiable, in both array
    // and overflow entries, before the base class runs.
    if (isMutable) {
      for (int i = 0; i < this.getArrayLength(); i++) {
        Map.Entry entry = this.getArrayEntry(i);

        if (((FieldDescriptorType) entry.getKey()).isRepeated()) {
          entry.setValue(Collections.unmodifiableList(((List) entry.getValue())));
        }
      }

      for (Map.Entry entry : this.getOverflowEntries()) {
        if (((FieldDescriptorType) entry.getKey()).isRepeated()) {
          entry.setValue(Collections.unmodifiableList(((List) entry.getValue())));
        }
      }
    }

    super.makeImmutable();
  }

  public ReadOnlyFieldSet(int length) {
    super(length, null);
  }
}
