/*
 * Builds two lookup tables once, when the class is initialized, that turn the ordinal of each
 * FieldType and JavaType constant into a fixed case number counting up from 1. Code that switches
 * on these numbers, not on raw ordinals, keeps taking the same branch even if the enum constants
 * are reordered. Each entry is set in its own try block. A constant missing at run time raises
 * NoSuchFieldError, which is swallowed, so its slot keeps the default 0, and 0 matches no case
 * number.
 */
package unnamed;

public abstract class FieldTypeSwitchMaps {
  /**
   * Sized from FieldType.values(), so every ordinal is a valid index. For example, DOUBLE always
   * maps to 1 and ENUM to 18, whatever their ordinals are.
   */
  public static final int[] $SwitchMap$unnamed$FieldType = new int[FieldType.values().length];
  /**
   * Assigned in the static block only after all eighteen FieldType entries have been tried, so
   * both tables are complete once initialization ends.
   */
  public static final int[] $SwitchMap$unnamed$JavaType;

  static {
    try {
      $SwitchMap$unnamed$FieldType[FieldType.DOUBLE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$FieldType[FieldType.FLOAT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$FieldType[FieldType.INT64.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$FieldType[FieldType.UINT64.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$FieldType[FieldType.INT32.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$FieldType[FieldType.FIXED64.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$FieldType[FieldType.FIXED32.ordinal()] = 7;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$FieldType[FieldType.BOOL.ordinal()] = 8;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$FieldType[FieldType.GROUP.ordinal()] = 9;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$FieldType[FieldType.MESSAGE.ordinal()] = 10;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$FieldType[FieldType.STRING.ordinal()] = 11;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$FieldType[FieldType.BYTES.ordinal()] = 12;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$FieldType[FieldType.UINT32.ordinal()] = 13;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$FieldType[FieldType.SFIXED32.ordinal()] = 14;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$FieldType[FieldType.SFIXED64.ordinal()] = 15;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$FieldType[FieldType.SINT32.ordinal()] = 16;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$FieldType[FieldType.SINT64.ordinal()] = 17;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$FieldType[FieldType.ENUM.ordinal()] = 18;
    } catch (NoSuchFieldError e) {
    }
    // JavaType uses the same scheme with nine cases, INT as 1 through MESSAGE as 9. Any slot not
    // written keeps 0.
    $SwitchMap$unnamed$JavaType = new int[JavaType.values().length];
    try {
      $SwitchMap$unnamed$JavaType[JavaType.INT.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$JavaType[JavaType.LONG.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$JavaType[JavaType.FLOAT.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$JavaType[JavaType.DOUBLE.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$JavaType[JavaType.BOOLEAN.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$JavaType[JavaType.STRING.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$JavaType[JavaType.BYTE_STRING.ordinal()] = 7;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$JavaType[JavaType.ENUM.ordinal()] = 8;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$JavaType[JavaType.MESSAGE.ordinal()] = 9;
    } catch (NoSuchFieldError e) {
    }
  }
}
