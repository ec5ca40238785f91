package cn.fendedex.assistant.widget;

/**
 * DragToDropGridView's update loop, run every 25 ms once the grid has posted it. While a child is
 * held near the top or bottom edge the grid scrolls toward that edge; after a released drag the
 * last scroll step keeps going and decays (a small fling). The offset is clamped (which also lets
 * an overscroll settle back) and the children are laid out again.
 */
class LongPressTask implements Runnable {

	private static final int FRAME_DELAY = 25;
	private static final int EDGE_SCROLL_STEP = 20;

	final DragToDropGridView grid;

	LongPressTask(DragToDropGridView grid) {
		this.grid = grid;
	}

	@Override
	public void run() {
		if (grid.dragIndex != -1) {
			int edge = grid.cellGap * 3;
			if (grid.lastY < edge && grid.scrollOffset > 0) {
				grid.scrollOffset -= EDGE_SCROLL_STEP;
			} else if (grid.lastY > grid.getHeight() - edge && grid.scrollOffset < grid.getMaxScrollOffset()) {
				grid.scrollOffset += EDGE_SCROLL_STEP;
			}
		} else if (grid.lastDeltaY != 0 && !grid.touching) {
			grid.scrollOffset += grid.lastDeltaY;
			grid.lastDeltaY *= 0.9f;
			if (Math.abs(grid.lastDeltaY) < 0.25f) {
				grid.lastDeltaY = 0;
			}
		}
		grid.clampScrollOffset();
		grid.onLayout(true, grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
		grid.handler.postDelayed(this, FRAME_DELAY);
	}
}
