package target;

@Deprecated
public abstract class DeprecatedTarget<Z> implements Target<Z> {

  @Override public void onDestroy() { }
}
