package app.sort;

/**
 * Empty link between ComparatorsRoot and ComparatorsBaseTwo, with no behaviour of its own.
 */
class ComparatorsBaseOne extends ComparatorsRoot {
   public ComparatorsBaseOne() {}
}
