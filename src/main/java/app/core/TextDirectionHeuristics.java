/*
 * Provides fixed and first-strong text direction heuristics. LTR and RTL always answer with their
 * constant. FIRSTSTRONG_LTR and FIRSTSTRONG_RTL scan the range for the first strongly directional
 * character through FirstStrongDetector and use their constant only when none is found. isRtlText
 * checks the range, asks the algorithm for a state and maps that state to a boolean.
 */
package app.core;

public final class TextDirectionHeuristics {
  public static final DirectionHeuristic LTR = new ConstantHeuristic(null, false);

  public static final DirectionHeuristic RTL = new ConstantHeuristic(null, true);

  public static final DirectionHeuristic FIRSTSTRONG_LTR;

  public static final DirectionHeuristic FIRSTSTRONG_RTL;

  public static class ConstantHeuristic extends AbstractHeuristic {
    public final boolean result;

    public ConstantHeuristic(DirectionalityAlgorithm algorithm, boolean result) {
      super(algorithm);
      this.result = result;
    }

    @Override
    public boolean isRtl() {
      return result;
    }
  }

  public interface DirectionalityAlgorithm {
    int detect(CharSequence charSequence, int start, int length);
  }

  public abstract static class AbstractHeuristic implements DirectionHeuristic {
    public final DirectionalityAlgorithm algorithm;

    public AbstractHeuristic(DirectionalityAlgorithm algorithm) {
      this.algorithm = algorithm;
    }

    public abstract boolean isRtl();

    public boolean isRtlText(CharSequence cs, int start, int count) {
      // Rejects a negative start or count and any range past the end; with length 5, start 3 and
      // count 3 it throws, since 5 - 3 < 3.
      if (start < 0 || count < 0 || cs.length() - count < start) {
        throw new IllegalArgumentException();
      }
      DirectionalityAlgorithm algorithm = this.algorithm;
      // With no algorithm the constant answer is returned, as for LTR and RTL.
      if (algorithm == null) {
        return isRtl();
      }
      int state = algorithm.detect(cs, start, count);
      if (state == 0) {
        return true;
      }
      if (state == 1) {
        return false;
      }
      // State 2, where no strong character was found, falls back to the heuristic's own direction.
      return isRtl();
    }
  }

  public static class FirstStrongDetector implements DirectionalityAlgorithm {
    public static final FirstStrongDetector INSTANCE = new app.core.TextDirectionHeuristics.FirstStrongDetector();

    // Returns 0 for right-to-left, 1 for left-to-right and 2 when no strong character is found.
    @Override
    public int detect(CharSequence cs, int start, int count) {
      int end = start + count;
      int result = 2;
      // The loop stops at the first character that yields 0 or 1.
      for (int i = start; i < end && result == 2; i++) {
        // Java directionality codes 0, 14 and 15 are left-to-right, and 1, 2, 16 and 17 are
        // right-to-left; other codes such as digits or spaces keep scanning. For "12 ab", the scan
        // passes '1', '2' and the space, and 'a' gives 1.
        int directionality = Character.getDirectionality(cs.charAt(i));
        DirectionHeuristic ltr = TextDirectionHeuristics.LTR;
        if (directionality != 0) {
          if (directionality != 1) {
            if (directionality != 2) {
              if (directionality != 14 && directionality != 15) {
                if (directionality != 16) {
                  if (directionality != 17) {
                    result = 2;
                  } else {
                    result = 0;
                  }
                } else {
                  result = 0;
                }
              } else {
                result = 1;
              }
            } else {
              result = 0;
            }
          } else {
            result = 0;
          }
        } else {
          result = 1;
        }
      }
      return result;
    }
  }

  static {
    // Runs after FirstStrongDetector.INSTANCE is set, so both first-strong heuristics share the
    // one detector.
    FirstStrongDetector detector = FirstStrongDetector.INSTANCE;
    FIRSTSTRONG_LTR = new ConstantHeuristic(detector, false);
    FIRSTSTRONG_RTL = new ConstantHeuristic(detector, true);
  }
}
