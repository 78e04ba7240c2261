package dialog;

public interface SwipeListener {

    public void onSwiped(int id, int nowScroll);

    public void onSwipeReset();
}
