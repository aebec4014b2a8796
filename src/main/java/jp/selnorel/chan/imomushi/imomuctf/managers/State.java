/*
 * The result of a game passed to GameManager.reward: team A wins, team B wins, or a draw.
 */
package jp.selnorel.chan.imomushi.imomuctf.managers;

enum State{
    A, B, DRAW
}
