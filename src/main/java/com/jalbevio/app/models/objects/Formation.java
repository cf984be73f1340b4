/*
 * Builds and draws one team's lineup on a ConstraintLayout pitch. The constructor stores the ids
 * of the reference views and creates the keeper. setFormation parses a dash-separated string into
 * a count for each line and builds Player objects whose constraints chain them across from
 * courtStart to courtEnd. drawFormation then inflates one view per Player and adds it with
 * Player.generateLayoutParams. setFormation must run before drawFormation, or only the keeper is
 * drawn; isTopTeam mirrors the vertical biases and picks the colors.
 */
package com.jalbevio.app.models.objects;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.jalbevio.app.R;
import com.jalbevio.app.utils.DisplayUtils;

import java.util.ArrayList;

public class Formation {

    private ArrayList<Player> attackers;
    private ArrayList<Player> defenders;
    private ArrayList<Player> firstMiddles;
    private ArrayList<Player> secondMiddles;
    private Player keeper;

    private Fragment fragment;
    private ConstraintLayout playGroundRootView;
    private boolean isTopTeam;

    private int centerPoint;
    private int defendersLine;
    private int secondMiddle;
    private int firstMiddle;
    private int courtStart;
    private int courtEnd;
    private int courtTop;
    private int courtBottom;

    private int defendersCount;
    private int firstMiddlesCount;
    private int secondMiddlesCount;
    private int attackersCount;

    /**
     * Both dp sizes are converted to pixels once, when the class loads; PACKED_MARGIN is the gap
     * on each side between the two players of a packed line.
     */
    private static final int CURVE_RADIUS = (int) DisplayUtils.convertDpToPixel(7);
    private static final int PACKED_MARGIN = (int) DisplayUtils.convertDpToPixel(15);

    public Formation(boolean isTopTeam, ConstraintLayout playGroundRootView, Fragment fragment,
                     int courtStart, int courtEnd, int defendersLine, int firstMiddle, int secondMiddle,
                     int centerPoint, int courtTop, int courtBottom) {

        this.isTopTeam = isTopTeam;
        this.playGroundRootView = playGroundRootView;
        this.fragment = fragment;

        this.defendersLine = defendersLine;
        this.centerPoint = centerPoint;
        this.courtStart = courtStart;
        this.courtEnd = courtEnd;
        this.firstMiddle = firstMiddle;
        this.secondMiddle = secondMiddle;
        this.courtTop = courtTop;
        this.courtBottom = courtBottom;

        // The keeper sits between the same view on both sides, with bias 0 for the top team and 1
        // for the bottom team, so the two keepers mirror each other.
        if (isTopTeam) {
            keeper = createAlignedPlayers(1, courtTop, courtTop, 0f, false, false).get(0);
        } else {
            keeper = createAlignedPlayers(1, courtBottom, courtBottom, 1f, false, false).get(0);
        }
    }

    public void setFormation(String formation) {
        if (formation == null) {
            return;
        }

        // Example: "4-2-3-1" gives defenders 4, first middles 2, second middles 3 and attackers 1,
        // while "4-4-2" gives 4, 4 and 2 with no second line. Any other number of parts leaves the
        // formation as it was, and a part that is not a number throws NumberFormatException.
        String[] lines = formation.split("-");
        if (lines.length != 3 && lines.length != 4) {
            return;
        }

        defendersCount = Integer.parseInt(lines[0]);
        firstMiddlesCount = Integer.parseInt(lines[1]);
        attackersCount = Integer.parseInt(lines[2]);
        if (lines.length == 4) {
            secondMiddlesCount = Integer.parseInt(lines[2]);
            attackersCount = Integer.parseInt(lines[3]);
        } else {
            // With only three lines, the firstMiddle view is re-anchored to centerPoint: its
            // bottom for the top team, its top for the bottom team.
            updateFirstMiddleConstrains();
        }

        setupAlignedPlayers();
    }

    private void updateFirstMiddleConstrains() {
        View firstMiddleView = playGroundRootView.findViewById(firstMiddle);
        ConstraintLayout.LayoutParams firstMiddleParams;
        firstMiddleParams = (ConstraintLayout.LayoutParams) firstMiddleView.getLayoutParams();
        if (isTopTeam) {
            firstMiddleParams.bottomToTop = centerPoint;
        } else {
            firstMiddleParams.topToBottom = centerPoint;
        }
        firstMiddleView.setLayoutParams(firstMiddleParams);
    }


    /**
     * Biases place each line within its band, mirrored by team: defenders .25 or .75, attackers 1
     * or 0, first midfield .5, second midfield .7 or .3. The second midfield line is built only
     * when its count is non-zero.
     */
    private void setupAlignedPlayers() {
        if (isTopTeam) {
            defenders = createAlignedPlayers(defendersCount, defendersLine, defendersLine, .25f, true, false);
            attackers = createAlignedPlayers(attackersCount, centerPoint, centerPoint, 1f, false, true);
        } else {
            defenders = createAlignedPlayers(defendersCount, defendersLine, defendersLine, .75f, true, false);
            attackers = createAlignedPlayers(attackersCount, centerPoint, centerPoint, 0f, false, true);
        }
        firstMiddles = createAlignedPlayers(firstMiddlesCount, firstMiddle, firstMiddle, .5f, true, true);

        if (secondMiddlesCount != 0) {
            if (isTopTeam) {
                secondMiddles = createAlignedPlayers(secondMiddlesCount, secondMiddle, secondMiddle, .7f, true, true);
            } else {
                secondMiddles = createAlignedPlayers(secondMiddlesCount, secondMiddle, secondMiddle, .3f, true, true);
            }
        }
    }

    /**
     * Every player is held vertically between the same two view ids. Horizontally, each player's
     * start points to the previous player's id and its end to the next player's id, with the first
     * tied to courtStart and the last to courtEnd, which makes one chain. playersCount must be at
     * least 1, because get(0) is read afterwards.
     */
    private ArrayList<Player> createAlignedPlayers(int playersCount, int topConstrain, int bottomConstrain,
                                                   float verticalBias, boolean needOffset, boolean packed) {

        ArrayList<Player> players = new ArrayList<>(playersCount);
        // All players are created before any are linked, so every neighbor's id already exists
        // when the second loop reads it.
        for (int i = 0; i < playersCount; i++) {
            players.add(new Player());
        }

        for (int i = 0; i < playersCount; i++) {
            players.get(i).topToBottom = topConstrain;
            players.get(i).bottomToTop = bottomConstrain;
            players.get(i).verticalBias = verticalBias;
            if (i != 0) {
                players.get(i).startToEnd = players.get(i - 1).id;
            }
            if (i != playersCount - 1) {
                players.get(i).endToStart = players.get(i + 1).id;
            }
        }
        players.get(0).startToStart = courtStart;
        players.get(playersCount - 1).endToEnd = courtEnd;

        // Only a line of exactly two is packed: the head gets CHAIN_PACKED and the pair sits two
        // PACKED_MARGIN widths apart. Other counts keep the default spread chain.
        if (packed && playersCount == 2) {
            players.get(0).packed = true;
            players.get(0).marginEnd = players.get(1).marginStart = PACKED_MARGIN;
        }

        return players;
    }

    /**
     * Lines still null, because setFormation was never called or rejected its input, are skipped.
     */
    public void drawFormation() {
        if (keeper != null) {
            addPlayerToGround(keeper);
        }
        if (defenders != null) {
            addPlayersToGround(defenders);
        }
        if (firstMiddles != null) {
            addPlayersToGround(firstMiddles);
        }
        if (secondMiddles != null) {
            addPlayersToGround(secondMiddles);
        }
        if (attackers != null) {
            addPlayersToGround(attackers);
        }
    }

    private void addPlayersToGround(ArrayList<Player> players) {
        for (Player player : players) {
            addPlayerToGround(player);
        }
    }

    /**
     * The view is inflated without being attached so it can be added with the player's own
     * LayoutParams. Setting its id to player.id lets the neighbors' constraints resolve to it. The
     * top team gets white numbers on black circles and the bottom team black numbers on gray.
     */
    private void addPlayerToGround(Player player) {
        View playerView;
        playerView = fragment.getLayoutInflater().inflate(R.layout.lineup_player_layout, playGroundRootView, false);
        playerView.setId(player.id);

        TextView playerName;
        TextView playerNumber;
        View playerBg;
        playerName = playerView.findViewById(R.id.player_name);
        playerNumber = playerView.findViewById(R.id.player_number);
        playerBg = playerView.findViewById(R.id.player_bg);
        if (isTopTeam) {
            playerNumber.setTextColor(Color.WHITE);
            playerBg.setBackgroundResource(R.drawable.bg_circle_black);
        } else {
            playerNumber.setTextColor(Color.BLACK);
            playerBg.setBackgroundResource(R.drawable.bg_circle_gray_d5);
        }

        playerName.setText(player.name);
        playerNumber.setText(player.number);
        playGroundRootView.addView(playerView, player.generateLayoutParams());
    }

    public Player getKeeper() {
        return keeper;
    }

    public ArrayList<Player> getAttackers() {
        return attackers;
    }

    public ArrayList<Player> getDefenders() {
        return defenders;
    }

    public ArrayList<Player> getFirstMiddles() {
        return firstMiddles;
    }

    public ArrayList<Player> getSecondMiddles() {
        return secondMiddles;
    }
}
