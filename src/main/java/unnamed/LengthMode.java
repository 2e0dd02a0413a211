package unnamed;

public enum LengthMode {
   Short,
   Long,
   Indefinite;
}
