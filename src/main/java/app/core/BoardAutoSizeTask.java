package app.core;

/** Run when the board is pinched to its full height: tells the host so it can report the tasks left off the board. */
public final class BoardAutoSizeTask implements Runnable {
    public final GameViewModel viewModel;

    public BoardAutoSizeTask(GameViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        viewModel.eventListener.checkTaskLimit();
    }
}
