package app.sort;

/**
 * Empty link between ComparatorsBaseOne and ComparatorsKt, with no behaviour of its own.
 */
class ComparatorsBaseTwo extends ComparatorsBaseOne {
   public ComparatorsBaseTwo() {}
}
